package com.miretro.streammagic.model

import com.google.gson.annotations.SerializedName
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Retrofit string converter for enum values used as @Query/@Path/@Field parameters: writes the
 * constant's @SerializedName value, so a query carries the same wire value as Gson would (e.g.
 * SortOrderDirection.ASCENDING -> "ASC"); a constant without the annotation is written by name.
 * Other types are left to the next factory.
 */
class RetrofitEnumConverterFactory : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // Only plain enum classes match; any other type falls through to null.
        if (type is Class<*> && type.isEnum) {
            return Converter<Enum<*>, String> { value ->
                type.getField(value.name).getAnnotation(SerializedName::class.java)?.value
                    ?: value.name
            }
        }
        // Null lets Retrofit try the next factory.
        return null
    }
}
