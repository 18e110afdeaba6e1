/*
 * Builds the upgrade dialog that offers a free trial, subscription prices and a lifetime purchase,
 * reading product details from getSubscriptions() and starting its purchase flow on click.
 * newInstance packs product ids and flags into the fragment arguments, onCreate reads them back
 * (preferring saved state), and onSaveInstanceState writes them out again. When the dialog is
 * shown, bindSubscriptionOffers and bindLifetimeOffer fill and toggle the views, and their results
 * decide whether the billing-unavailable hint appears. A tap on an offer button or grid cell
 * launches a purchase and dismisses the dialog, while the close button and cancelling notify a
 * host that implements OnCloseListener.
 */
package app.consent

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import app.logging.Logger

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.brirorio.compass.CompassApplication
import fr.brirorio.compass.R

import java.util.Locale

import com.android.billingclient.api.ProductDetails
import org.joda.time.Period
import org.joda.time.format.PeriodFormat
import org.joda.time.format.PeriodFormatter
import org.json.JSONArray
import org.json.JSONException

/**
 *
 * Displays the proper upgrade dialog to interact with in app billing service.
 *
 */
class UpgradeDialog : CompassApplication.CompassDialogFragment() {

    /**
     * Creates the fragment with its arguments; each entry of ids is copied through toString, so
     * non-string JSON entries are stored in their string form, and reading the array can throw
     * JSONException.
     */
    companion object Factory {
        @Throws(JSONException::class)
        fun newInstance(
            ids: JSONArray, lifetimeId: String?,
            hasLifetime: Boolean, hasTrial: Boolean, hasPackages: Boolean
        ): DialogFragment {
            return UpgradeDialog().apply {
                val idList = mutableListOf<String>()
                for (i in 0 until ids.length()) {
                    idList.add(ids[i].toString())
                }
                arguments = Bundle().apply {
                    putStringArray("id", idList.toTypedArray())
                    putString("lifetimeId", lifetimeId)
                    // lifetime is stored true only when a lifetime id is given and hasLifetime is
                    // set, so (null, true) stores false.
                    putBoolean("lifetime", lifetimeId != null && hasLifetime)
                    // Trial and packages apply only to a single product: with two ids both are
                    // stored false whatever the flags say.
                    putBoolean("trial", idList.size == 1 && hasTrial)
                    putBoolean("packages", idList.size == 1 && hasPackages)
                }
            }
        }
    }

    /**
     * Implemented by the hosting activity to be notified when the dialog is closed or cancelled
     */
    interface OnCloseListener {
        fun onUpgradeClosed()
    }
    /**
     * Filled in onCreate from saved state or arguments and written back in onSaveInstanceState;
     * the true defaults are replaced there before the dialog is created.
     */
    private var ids: Array<String>? = null
    private var lifetimeId: String? = null
    private var lifetime: Boolean = true
    private var trial: Boolean = true
    private var packages: Boolean = true
    /**
     * Kept so the bind methods can look up views in the inflated layout.
     */
    var dialog: AlertDialog? = null
    /**
     * Set only when the grid of several offers is shown; OfferViewHolder clicks cast it to
     * OfferAdapter to buy the tapped position.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Prints a Joda Period in words for the device locale; in English, P1M prints as 1 month.
     */
    private val priceFormatter: PeriodFormatter = PeriodFormat.wordBased(Locale.getDefault())

    /**
     * Content is bound in the show listener because the AlertDialog's findViewById only finds the
     * inflated layout once the dialog has been shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.CompassDialogAlert_Translucent_Wide)
        dialog = builder.setView(
            LayoutInflater.from(builder.context).inflate(R.layout.dialog_upgrade, null)
        ).create()
        dialog?.setOnShowListener {
            Logger.get().logEvent("upgrade_dialog_shown")
            // The fragment may be detached by the time the dialog shows; binding needs getString
            // and requireActivity, so it is skipped then.
            if (isAdded && context != null) {
                val alertDialog = it as AlertDialog

                // bind contents
                val hasSubscriptions = bindSubscriptionOffers()
                val lifetimeShown = bindLifetimeOffer()

                // show bottom hint
                alertDialog.findViewById<View>(R.id.udf_billing_unavailable)?.setVisibility(
                    if (hasSubscriptions || lifetimeShown) View.GONE else View.VISIBLE
                )

                // close dialog on close click
                alertDialog.findViewById<ImageButton>(R.id.udf_close_btn)?.setOnClickListener {
                    Logger.get().logEvent("upgrade_dialog_closed")
                    // Notifies the host only if it implements OnCloseListener, then dismisses;
                    // dismissing does not run the cancel listener below, so the host is notified
                    // once.
                    if (activity is UpgradeDialog.OnCloseListener) {
                        (activity as UpgradeDialog.OnCloseListener).onUpgradeClosed()
                    }
                    dismiss()
                }
                builder.setCancelable(true)
                alertDialog.setOnCancelListener {
                    // Back press or an outside touch cancels the dialog; cancelling already closes
                    // it, so this path only logs and notifies the host.
                    Logger.get().logEvent("upgrade_dialog_cancelled")
                    if (activity is UpgradeDialog.OnCloseListener) {
                        (activity as UpgradeDialog.OnCloseListener).onUpgradeClosed()
                    }
                }
                (adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder>)?.notifyDataSetChanged()
            }
        }
        // Shown here directly; the show listener above then does the binding.
        dialog?.show()
        return dialog!!
    }

    /**
     * Shows the lifetime button only when lifetime is allowed and product details exist for
     * lifetimeId, and returns whether it was shown. The label starts as a generic buy text and is
     * replaced by one with the price when one-time offer details are present.
     */
    fun bindLifetimeOffer(): Boolean {
        var lifetimeDisplayed = false
        dialog?.findViewById<Button>(R.id.udf_lifetime_btn)?.let {
            val skuDetails = lifetimeId?.let { getSubscriptions().getSkuDetails(it) }
            it.setVisibility((if (lifetime && skuDetails != null) {
                lifetimeDisplayed = true
                it.setText(getString(R.string.full_purchase_buy))
                skuDetails.oneTimePurchaseOfferDetails?.let { offerDetails ->
                    it.setText(getString(R.string.full_purchase_buy_lifetime, offerDetails.formattedPrice))
                }
                it.setOnClickListener {
                    Logger.get().logEvent("upgrade_product_clicked")
                    dismiss()
                    getSubscriptions().launchPurchaseFlow(requireActivity(), getSubscriptions().inAppSkus.first());
                }
                View.VISIBLE
            } else {
                View.GONE
            }))
        }
        return lifetimeDisplayed
    }

    /**
     * Binds the trial button, the offer grid or single offer button, and the price and cancel
     * hints. Returns true when a trial or at least one adapter offer exists. Requires ids to be
     * set by onCreate; the trial lookup uses only the first id, since trial is only true for a
     * single product.
     */
    fun bindSubscriptionOffers(): Boolean {
        var hasSubscriptions = false
        var trialOffer: ProductDetails.SubscriptionOfferDetails? = null

        // trial offer
        if (trial) {
            dialog?.findViewById<Button>(R.id.udf_subscription_trial_btn)?.let { button ->
                val skuDetails = getSubscriptions().getSkuDetails(ids!!.first())
                // Only subscription products carry offer details; the trial is the first offer
                // tagged trial, and a product with none leaves the button hidden.
                if (skuDetails?.productType == "subs") {
                    trialOffer = skuDetails.subscriptionOfferDetails?.firstOrNull { it.offerTags.contains("trial") }
                }
                trialOffer?.run {
                    button.setVisibility(View.VISIBLE)
                    button.setOnClickListener {
                        getSubscriptions().launchPurchaseFlow(requireActivity(), ids!!.first(), trialOffer!!.offerToken)
                        dismiss()
                    }
                    // The label uses the billing period of the trial's first pricing phase; for
                    // example, P7D prints as 7 days in English.
                    button.setText(
                        getString(
                            R.string.full_purchase_offer,
                            priceFormatter.print(Period.parse(trialOffer!!.pricingPhases.pricingPhaseList.first().billingPeriod))
                        )
                    )
                    hasSubscriptions = true
                } ?: button.setVisibility(View.GONE)
            }
        }

        // A single product lists its own offers; several products list one offer each.
        val adapter = when (ids!!.size) {
            1 -> SingleOfferAdapter(ids!!.first())
            else -> MultiOfferAdapter()
        }
        // An offer list of any size counts as available subscriptions, even when it is not
        // displayed because the trial button takes its place.
        hasSubscriptions = hasSubscriptions or (adapter.getItemCount() > 0)

        // Two or more offers fill a grid. Exactly one offer gets a single button unless a trial is
        // shown. With zero offers, neither is made visible.
        when {
            adapter.getItemCount() > 1 -> {
                // show each price
                this@UpgradeDialog.adapter = adapter
                dialog?.findViewById<RecyclerView>(R.id.udf_subscription_offers)?.run {
                    setVisibility(View.VISIBLE)
                    layoutManager = GridLayoutManager(requireContext(), 3)
                    this.adapter = adapter
                    val spacing = this@UpgradeDialog.resources.getDimensionPixelSize(R.dimen.quarter_margin)
                    addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            // Column in a three-wide grid: column 0 gets right spacing, column 1
                            // both sides and column 2 left, so item 4 (column 1) is padded on both
                            // sides.
                            val position = parent.getChildAdapterPosition(view) % 3
                            if (position < 2) {
                                // add margin on the right
                                outRect.right = spacing
                            }
                            if (position > 0) {
                                // add margin on the left
                                outRect.left = spacing
                            }
                        }
                    })
                }
            }
            adapter.getItemCount() == 1 && trialOffer == null -> {
                dialog?.findViewById<Button>(R.id.udf_subscription_offer)?.run {
                    setVisibility(View.VISIBLE)
                    // Requires at least one offer without the custom tag.
                    val offer = adapter.offers.first { !it.offerTags.contains("custom") }
                    val paymentPhase = offer.pricingPhases.pricingPhaseList.first()
                    // The period word drops a leading 1, so 1 month becomes month and reads as a
                    // price per month.
                    setText(getString(R.string.full_purchase_offer_default, paymentPhase.formattedPrice, priceFormatter.print(Period.parse(paymentPhase.billingPeriod)).removePrefix("1 ")))
                    setOnClickListener {
                        // Buys position 0 of the adapter's offers.
                        adapter.purchaseOffer(0)
                        dismiss()
                    }
                }
            }
        }

        // hint about the price following the offer
        dialog?.findViewById<TextView>(R.id.udf_subscription_hint)?.run {
            // Parsed as trialOffer != null || (more than one offer && single product). The hint
            // shows after a trial or under a grid of one product's offers, giving the first
            // non-custom offer's price.
            val toggleVisibilityHint = trialOffer != null || adapter.getItemCount() > 1 && ids!!.size == 1
            if (toggleVisibilityHint) {
                setVisibility(View.VISIBLE)
                val offer = adapter.offers.first { !it.offerTags.contains("custom") }
                val paymentPhase = offer.pricingPhases.pricingPhaseList.first()
                setText(getString(R.string.full_purchase_offer_then, paymentPhase.formattedPrice, priceFormatter.print(Period.parse(paymentPhase.billingPeriod)).removePrefix("1 ")))
            } else {
                setVisibility(View.GONE)
            }
        }
        // The separator sits between the trial button and the grid, so it needs both.
        dialog?.findViewById<View>(R.id.udf_subscription_offer_or)?.run {
            setVisibility(if (trialOffer != null && adapter.getItemCount() > 1) View.VISIBLE else View.GONE)
        }
        // The cancellation hint follows the method's result.
        dialog!!.findViewById<View>(R.id.udf_subscription_cancel_hint)?.run {
            setVisibility(if (hasSubscriptions) View.VISIBLE else View.GONE)
        }
        return hasSubscriptions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state, when present, wins over the arguments for every field; requireArguments
        // throws if neither bundle exists.
        ids = (savedInstanceState ?: requireArguments()).getStringArray("id")
        lifetimeId = (savedInstanceState ?: requireArguments()).getString("lifetimeId")
        // The same guards as newInstance are applied again: lifetime needs a lifetime id, and
        // trial and packages need exactly one id, whichever bundle supplied the flags.
        lifetime = lifetimeId != null && (savedInstanceState ?: arguments)?.getBoolean("lifetime") == true
        trial = ids!!.size == 1 && (savedInstanceState ?: arguments)?.getBoolean("trial") == true
        packages = ids!!.size == 1 && (savedInstanceState ?: arguments)?.getBoolean("packages") == true
    }

    /**
     * Writes the resolved fields under the same keys onCreate reads, so a recreated dialog binds
     * the same offers.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArray("id", ids)
        outState.putString("lifetimeId", lifetimeId)
        outState.putBoolean("lifetime", lifetime)
        outState.putBoolean("trial", trial)
        outState.putBoolean("packages", packages)
    }

    // Cost adapters

    private inner class OfferViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view id must exist in adapter_subscription_offer; the !! makes a missing one throw
         * when the holder is created.
         */
        val price: TextView = view.findViewById<TextView>(R.id.udf_adapter_price)!!
        val period: TextView = view.findViewById<TextView>(R.id.udf_adapter_period)!!
        val icon: ImageView = view.findViewById<ImageView>(R.id.udf_adapter_icon)!!

        init {
            // A tap buys the offer at this holder's position through the adapter kept on the
            // dialog, then dismisses.
            view.setOnClickListener {
                (adapter as OfferAdapter).purchaseOffer(adapterPosition)
                dismiss()
            }
        }
    }

    /**
     * Shared base class. The item count is the size of the lazily built offers list, and
     * subclasses decide how a position maps to a purchase.
     */
    private abstract inner class OfferAdapter : RecyclerView.Adapter<OfferViewHolder>() {
        abstract val offers: List<ProductDetails.SubscriptionOfferDetails>
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder =
            OfferViewHolder(LayoutInflater.from(requireContext()).inflate(R.layout.adapter_subscription_offer, parent, false))
        abstract fun purchaseOffer(position: Int)

        override fun getItemCount(): Int = offers.size
    }

    private inner class MultiOfferAdapter : OfferAdapter() {
        // first non custom offer of each product
        override val offers: List<ProductDetails.SubscriptionOfferDetails> by lazy {
            // Products without details, or without a non-custom offer, are dropped by mapNotNull.
            ids!!.mapNotNull { productId ->
                getSubscriptions().getSkuDetails(productId)?.subscriptionOfferDetails?.firstOrNull { !it.offerTags.contains("custom") }
            }
        }

        override fun purchaseOffer(position: Int) {
            // Buys the product at the same index of ids with the listed offer's token.
            getSubscriptions().launchPurchaseFlow(requireActivity(), ids!![position], offers[position].offerToken)
        }

        /**
         * The period is printed in full, such as P1Y as 1 year, unlike the single button, which
         * drops the leading 1.
         */
        override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
            val paymentPhase = offers[position].pricingPhases.pricingPhaseList.first()
            holder.price.text = paymentPhase.formattedPrice
            holder.icon.setImageResource(R.drawable.vector_repeat)
            holder.period.text = priceFormatter.print(Period.parse(paymentPhase.billingPeriod))
        }
    }

    /**
     * Lists the offers of one product, excluding trials, and excluding custom-tagged ones unless
     * packages is set; offers tagged [trial], [], [custom] give one entry without packages and two
     * with it.
     */
    private inner class SingleOfferAdapter(val productId: String) : OfferAdapter() {
        // all non trial offers of the product, custom ones only with packages
        override val offers: List<ProductDetails.SubscriptionOfferDetails> by lazy {
            getSubscriptions().getSkuDetails(productId)?.subscriptionOfferDetails.orEmpty().filter {
                !it.offerTags.contains("trial")
                        && (packages || !it.offerTags.contains("custom"))
            }
        }

        override fun purchaseOffer(position: Int) {
            // Position indexes the filtered list, so this buys the offer shown in that cell.
            getSubscriptions().launchPurchaseFlow(requireActivity(), productId, offers[position].offerToken)
        }

        override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
            val paymentPhase = offers[position].pricingPhases.pricingPhaseList.first()
            holder.price.text = paymentPhase.formattedPrice
            // Same binding as MultiOfferAdapter, with a different icon.
            holder.icon.setImageResource(R.drawable.vector_repeat1)
            holder.period.text = priceFormatter.print(Period.parse(paymentPhase.billingPeriod))
        }
    }
}
