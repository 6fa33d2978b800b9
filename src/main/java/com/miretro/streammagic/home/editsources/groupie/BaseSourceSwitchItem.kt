/*
 * Base for switch rows that edit one setting of an input source and save the source config to the
 * unit. A subclass supplies the title, an optional description and the current value, and it
 * applies a new value in setIsChecked. bind wires the switch so that each user change goes through
 * setIsChecked and, when that returns 0, saveChanges sends a setSourceConfig request built from
 * the overridable getters. The bound view is kept in binding between bind and unbind.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemEditSourceSwitchBinding
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.model.HomeTheatreBypass
import com.miretro.streammagic.smoip.model.Normalisation
import com.miretro.streammagic.smoip.model.PowerControl
import com.miretro.streammagic.smoip.model.TvOptimised
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.capitaliseWords
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class BaseSourceSwitchItem(
    val inputSource: InputSource,
    val context: Context
) : BindableItem<ItemEditSourceSwitchBinding>() {

    companion object {
        const val TAG: String = "BaseSourceSwitchItem"
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Separate from compositeDisposable so that unbind can stop the listener without cancelling
     * saves.
     */
    private val switchDisposable = CompositeDisposable()

    /**
     * Non-null only between bind and unbind, so subclasses must check it before touching the view.
     */
    protected var binding: ItemEditSourceSwitchBinding? = null

    /**
     * While this is false, the filter drops switch changes, so a subclass can set the switch
     * through binding without calling setIsChecked or saving.
     */
    protected var fromUser = true

    @StringRes
    abstract fun getTitleText(): Int

    @StringRes
    open fun getDescriptionText(): Int? = null

    abstract fun getIsChecked(): Boolean

    // A result of 0 means the new value should be saved to the unit
    abstract fun setIsChecked(isChecked: Boolean): Int

    override fun bind(viewBinding: ItemEditSourceSwitchBinding, position: Int) {
        binding = viewBinding
        viewBinding.apply {

            editSourceSwitchSwitch.apply {
                text = context.getString(getTitleText()).capitaliseWords()
                // Only a non-null description changes the description view and makes it visible;
                // otherwise its visibility is left as it is.
                getDescriptionText()?.let {
                    editSourceSwitchDescription.apply {
                        setText(it)
                        visibility = View.VISIBLE
                    }
                }

                // Assigned before checkedChanges subscribes, so the value shown at bind time
                // arrives only as the skipped initial emission.
                isChecked = getIsChecked()

                switchDisposable.add(
                    checkedChanges()
                        .skip(1) // don't get triggered when the UI is first setup
                        .filter { fromUser }
                        .subscribe { isChecked ->
                            if (setIsChecked(isChecked) == 0) {
                                // Reached only when setIsChecked returns 0; any other result
                                // leaves the unit untouched.
                                saveChanges()
                            }
                        }
                )
            }
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemEditSourceSwitchBinding>) {
        super.unbind(viewHolder)
        binding = null
        // Clearing ends the switch listener; a save still in flight is left to finish.
        switchDisposable.clear()
    }

    override fun initializeViewBinding(view: View): ItemEditSourceSwitchBinding {
        return ItemEditSourceSwitchBinding.bind(view)
    }

    protected fun saveChanges() {
        setSourceConfigDisposable()?.run { compositeDisposable.add(this) }
    }

    /**
     * Every getter below defaults to null, so a subclass overrides only the fields it edits and
     * the rest reach setSourceConfig as null; a missing unit or API yields null and no request is
     * sent.
     */
    private fun setSourceConfigDisposable(): Disposable? {
        return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api
            ?.setSourceConfig(inputSource.id, uiSelectable = getIsUiSelectable(),
                tvOptimised = getTvOptimised(), powerControl = getPowerControl(),
                homeTheatreBypass = getHomeTheatreBypass(),
                normalisation = getNormalisation())
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { },
                { throwable -> Log.logThrowable(getTag(), "setSourceConfig", throwable) }
            )
    }

    override fun getLayout(): Int = R.layout.item_edit_source_switch

    open fun getTag(): String = TAG

    open fun getIsUiSelectable(): Boolean? = null
    open fun getNormalisation(): Normalisation? = null
    open fun getTvOptimised(): TvOptimised? = null
    open fun getPowerControl(): PowerControl? = null
    open fun getHomeTheatreBypass(): HomeTheatreBypass? = null
}
