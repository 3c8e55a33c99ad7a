/*
 * Rebuilds the subscribe page's product list each time products arrive, ignoring null or empty
 * lists. The first delivery, while showBanner is true, picks a default SKU, lets the new adapter
 * decide the selected index and clears showBanner; later deliveries keep the page's selectedType.
 * Either way the chosen product drives the price text, and a fresh adapter with its selection
 * listener replaces the list's old one.
 */
package app.galbebex.bottombar

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.product.AppSubscribeProduct
import app.purchase.vm.BillingViewModel
import app.subscribe.list.ProductPriceFormatter
import app.subscribe.model.EditType
import app.util.SpCache
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity

class SubscribeListObserver(private val page: SubscribeFragment) : Observer<List<AppSubscribeProduct>?> {

    override fun onChanged(products: List<AppSubscribeProduct>?) {
        if(products != null && products.isNotEmpty()){
            val adapter = ProductPriceFormatter("HG", page.pageKey, page.isReturning)
            if(page.showBanner){
                // Default SKU is "year1"; it becomes "month" for a home-icon entry, or for a
                // normal start once the stored show count reaches 4, e.g. a count of 4 gives
                // "month" and 3 keeps "year1".
                var productId = "year1"
                if(SubscribeActivity.entryType == EditType.HomeIcon){
                    productId = "month";
                }else if(SubscribeActivity.entryType == EditType.NormalStart){
                    val cache = SpCache.getInstance();
                    val show_count = cache.preferences.getInt("sb_core_data_sb_show_count_key", 0);
                    if(show_count >= 4){
                        productId = "month";
                    }
                }
                for(product in products){
                    // SKUs are matched ignoring case; if none matches, lastPurchaseText keeps its
                    // previous value.
                    if(product.sku.equals(productId, ignoreCase = true)) {
                        BillingViewModel.lastPurchaseText = product.sku
                    }
                }

                adapter.setProducts(products)
                // The adapter's chosen position becomes the page's selection, and clearing
                // showBanner means later lists keep this index instead of rerunning the default
                // pick.
                page.selectedType = adapter.selectPosition
                page.showBanner = false
            }else{
                // The stored index can exceed a shorter list, so it is used only when in range;
                // otherwise selectedProduct keeps its previous value.
                if(page.selectedType < products.size){
                    BillingViewModel.lastPurchaseText = products[page.selectedType].sku
                }
                adapter.setProducts(products)
            }
            if(page.selectedType < products.size){
                page.selectedProduct = products[page.selectedType]
            }
            page.showPriceText(page.selectedProduct!!)

            page.binding.topView.listRecyclerView.adapter = adapter
            page.binding.topView.listRecyclerView.layoutManager = LinearLayoutManager(page.context, LinearLayoutManager.VERTICAL, false)
            // The listener is attached after the adapter is installed, and gets both the page and
            // this adapter.
            adapter.listener = ProductSelectListener(page,adapter);
        }

    }
}
