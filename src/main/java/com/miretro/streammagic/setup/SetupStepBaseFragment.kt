/*
 * Base for the setup step fragments. It requires a SetupActivity host, reads the selected Model
 * from its arguments in onCreate, and sets the action bar title from that model before inflating
 * the layout passed to the constructor. getInstance must attach the arguments before the fragment
 * is created, or model stays null.
 */
package com.miretro.streammagic.setup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.setup.model.Model

/**
 * Argument key for the selected [Model].
 */
const val MODEL = "setup_model_object"

/**
 * Base class SetupStep fragments should inherit from.
 */
abstract class SetupStepBaseFragment(@LayoutRes contentLayoutId: Int) :
    Fragment(contentLayoutId) {

    var model: Model? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is SetupActivity) {
            // onCreateView casts activity to SetupActivity and relies on this check.
            throw ClassCastException("Fragment must be a child of SetupActivity")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no arguments or no MODEL entry.
        model = arguments?.getParcelable(MODEL)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = activity as SetupActivity
        context.supportActionBar?.title = getString(R.string.setup_your_x, model?.nameShort)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {

        /**
         * Add given [Model] as [MODEL] to bundle arguments.
         */
        fun getInstance(
            model: Model,
            fragment: SetupStepBaseFragment
        ): SetupStepBaseFragment {
            // Replaces any arguments already set on the fragment.
            fragment.arguments = bundleOf(MODEL to model)
            return fragment
        }
    }
}
