/*
 * Shows a list of product models for setup, taken from the fragment arguments, and reports the
 * user's choice to the host activity. newInstance stores the models under MODELS, and onCreate
 * reads them back. onCreate then builds a Groupie adapter with a heading, one ModelItem per model
 * and a help footer. onViewCreated attaches that adapter to the inflated RecyclerView. Tapping a
 * model calls the host's modelSelected, and tapping the footer opens a help link from remote
 * config.
 */
package com.miretro.streammagic.setup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.OnboardingDeviceListFragmentBinding
import com.miretro.streammagic.onboarding.groupie.TextItem
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.miretro.streammagic.setup.model.Model
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/**
 * Argument key that newInstance writes and onCreate reads for the model list.
 */
const val MODELS = "setup_models_list"

class SetupModelsListFragment : Fragment() {

    private var binding: OnboardingDeviceListFragmentBinding? = null

    private lateinit var listener: IModelSelectedListener

    /**
     * The host must implement IModelSelectedListener and must also be a SetupActivity; the cast in
     * onCreateView depends on the second check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is IModelSelectedListener) {
            throw ClassCastException("$context must implement IDeviceSelectedListener")
        }
        listener = context
        if (context !is SetupActivity) {
            throw ClassCastException("Fragment must be a child of SetupActivity")
        }
    }

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    private lateinit var listOfModels: List<Model>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the list are missing, listOfModels is empty, and the adapter then
        // holds only the heading and the footer.
        arguments?.getParcelableArrayList<Model>(MODELS)?.let { devices ->
            listOfModels = devices
        } ?: run { listOfModels = listOf() }

        groupAdapter = GroupAdapter()
        // The footer row is recognised by its string resource, so any other TextItem, such as the
        // heading, ignores clicks.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is ModelItem) {
                listener.modelSelected(item.model)
            } else if (item is TextItem && item.text == R.string.onboarding_device_footer) {
                showHelp()
            }
        }
        groupAdapter.add(TextItem(R.string.setup_model_what_device))
        for (d in listOfModels) {
            groupAdapter.add(ModelItem(d))
        }
        groupAdapter.add(TextItem(R.string.onboarding_device_footer))
    }

    /**
     * Opens the configured URL with a view intent; when remote config or the value is unavailable,
     * nothing happens.
     */
    private fun showHelp() {
        RemoteConfigRepository.remoteConfig?.productSetupNotSupported?.defaultValue?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val mActivity = activity as SetupActivity
        mActivity.supportActionBar?.setTitle(R.string.setup_product_setup)

        binding = OnboardingDeviceListFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter was built in onCreate, so a recreated view gets the same items without
        // building them again.
        binding?.onboardingDeviceListRecyclerview?.apply {
            adapter = groupAdapter
            layoutManager = LinearLayoutManager(this.context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(models: List<Model>) =
            SetupModelsListFragment().apply {
                arguments = bundleOf(MODELS to models)
            }
    }
}
