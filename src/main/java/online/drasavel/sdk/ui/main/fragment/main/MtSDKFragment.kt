/*
 * Shows a list of selectable methods taken from a TransactionModel, lets the user confirm one, and
 * reports the outcome to the parent fragment manager under the "MT_RESULT" key. newInstance stores
 * the model as JSON under "keyData", and init later parses it back. initData fills the header and
 * the adapter. The fields idChecked, name, str and am hold the current selection. initData's
 * preselect loop and the adapter callback both write them, and the confirm click reads them.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.MethodModel
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.databinding.FragmentMtSdkBinding
import online.drasavel.sdk.ui.adapter.AdapterRCVDialog
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.utils.ImageLoader
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.formatMoney
import online.drasavel.sdk.utils.removeNonNumeric
import online.drasavel.sdk.utils.toast

class MtSDKFragment : BaseFragmentSDK<FragmentMtSdkBinding>(), View.OnClickListener {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMtSdkBinding
        get() = FragmentMtSdkBinding::inflate

    private lateinit var adapter: AdapterRCVDialog
    /**
     * An idChecked of 0 counts as no selection, and the confirm button refuses it.
     */
    var idChecked = 0
    var name = ""
    var str = ""
    var am = 0L
    /**
     * Any pending delayed task is removed in onDestroyView, so it cannot touch the binding after
     * the view is gone.
     */
    private var handler = Handler(Looper.getMainLooper())

    override fun initValue(view: View, savedInstanceState: Bundle?) {
        // initRCV must run before init, because initData writes adapter.idChecked and calls
        // setData on the lateinit adapter.
        initRCV()
        init()
        initEventClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val layout = view.findViewById<ConstraintLayout>(R.id.layoutMethod)
            val layoutParams = layout.layoutParams
            // A screen 2000 px wide gives the layout a width of (2000 * 0.79).toInt() = 1580 px.
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.79).toInt()
            layout.layoutParams = layoutParams
        }
    }

    private fun initRCV() {
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.setHasFixedSize(true)

        // At construction idChecked is still 0, so the adapter starts with no checked item until
        // initData sets adapter.idChecked.
        adapter = AdapterRCVDialog(
            context = requireContext(),
            idChecked,
            listener = object : AdapterRCVDialog.EventRecyclerView {
                override fun onItemSelected(data: MethodModel, position: Int) {
                    idChecked = data.id
                    name = data.name
                    str = data.url
                    am = removeNonNumeric(data.am)
                    // tvName shows am run through formatMoney, while tvAm keeps the item's raw am
                    // text.
                    binding.tvName.text = "Gói ${formatMoney(am.toString(), " VNĐ")}"
                    binding.tvAm.text = data.am
                }

            }
        )

        binding.recycleView.adapter = adapter

    }

    private fun init() {
        val model: TransactionModel = Gson().fromJson(
            arguments?.getString("keyData"),
            object : TypeToken<TransactionModel>() {}.type
        )
        initData(model)

        // After 1000 ms the loading layout is hidden and the list shown, but only when chDr is
        // present.
        handler.postDelayed({
            if (model.chDr != null) {
                binding.layoutLoadingMethod.visibility = View.INVISIBLE
                binding.recycleView.visibility = View.VISIBLE
            } else {
                handleResultMt(isSuccess = false, getString(R.string.there_was_an_error))
            }
        }, 1000)
    }

    private fun initData(data: TransactionModel) {
        val appName = checkNull(context?.applicationInfo?.let {
            context?.packageManager?.getApplicationLabel(it)
        }.toString())

        if (data.chDr != null) {
            // amFormat stays "0" when no method has selected == 1, and the loop stops at the first
            // one that does.
            var amFormat = "0"
            for (method in data.chDr.mth) {
                if (method.selected == 1) {
                    idChecked = method.id
                    name = method.name
                    str = method.url
                    adapter.idChecked = idChecked
                    amFormat = method.am
                    break
                }
            }

            am = removeNonNumeric(amFormat)

            ImageLoader.loadImage(data.chDr.ic, binding.imvApp)
            binding.tvName.text = "Gói ${formatMoney(am.toString(), " VNĐ")}"
            binding.tvAm.text = amFormat
            binding.tvAppName.text = appName
            adapter.setData(data.chDr.mth)
        } else {
            handleResultMt(isSuccess = false, getString(R.string.there_was_an_error))
        }
    }

    private fun initEventClick() {
        binding.imvClose.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
        binding.layoutClose.setOnClickListener {
            handleResultMt(isSuccess = false, getString(R.string.payment_has_been_canceled))
        }

        binding.layoutMethod.setOnClickListener {
            // Consume clicks on the content area
        }
    }

    /**
     * These parameters shadow the selection fields of the same names. Only the confirm path passes
     * the field values; every other call sends empty strings and 0.
     */
    private fun handleResultMt(
        isSuccess: Boolean = false,
        msg: String = "",
        str: String = "",
        name: String = "",
        am: Long = 0L,
    ) {
        val bundle = Bundle()
        bundle.putBoolean("keyIsSuccess", isSuccess)
        bundle.putString("keyMessage", msg)
        bundle.putString("keyName", name)
        bundle.putString("keyStr", str)
        bundle.putLong("keyAm", am)
        // Any listener registered for "MT_RESULT" on the parent fragment manager receives this
        // bundle.
        parentFragmentManager.setFragmentResult("MT_RESULT", bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvClose -> handleResultMt(
                isSuccess = false,
                getString(R.string.payment_has_been_canceled)
            )

            R.id.btnConfirm -> {
                // All three selection fields must be set, which happens either through the
                // preselected method or through a tap in the list.
                if (idChecked != 0 && checkNull(str).isNotEmpty() && checkNull(name).isNotEmpty()) {
                    handleResultMt(true, "", str, name, am)
                } else {
                    toast(getString(R.string.you_have_not_selected_a_payment_method))
                }
            }
        }
    }

    companion object {
        /**
         * The model is stored as a JSON string under "keyData", the same key that init reads it
         * back from.
         */
        fun newInstance(data: TransactionModel): MtSDKFragment {
            val fragment = MtSDKFragment()
            val bundle = Bundle().apply {
                putString("keyData", Gson().toJson(data))
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
