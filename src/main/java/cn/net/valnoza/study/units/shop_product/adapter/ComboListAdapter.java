/*
 * Shows the package contents of a combo as rows in an EasyRecyclerView. Each row holds its 1-based
 * number, the item name, and the amount prefixed by the adapter's currency string, all drawn in
 * Style.gray1.
 */
package cn.net.valnoza.study.units.shop_product.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.shop_productlist.model.ProductListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ComboListAdapter extends RecyclerArrayAdapter<ProductListBean.PackageContentBean> {

    /**
     * Prepended to each amount by string concatenation: currency "$" with amount 20 shows "$20",
     * and a null currency shows "null20".
     */
    private String currency;

    public ComboListAdapter(Context context, String currency) {
        super(context);
        this.currency = currency;
    }

    /**
     * viewType is ignored, so every row uses the same holder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComboListHolder(parent);
    }

    class ComboListHolder extends BaseViewHolder<ProductListBean.PackageContentBean> {

        TextView tv_position;

        TextView tv_name;

        TextView tv_price;


        public ComboListHolder(ViewGroup parent) {
            super(parent, R.layout.item_combo_list);
            tv_position = $(R.id.tv_position);
            tv_name = $(R.id.tv_name);
            tv_price = $(R.id.tv_price);
            // Colours are set once per holder because they do not depend on the bound item.
            tv_price.setTextColor(Style.gray1);
            tv_position.setTextColor(Style.gray1);
            tv_name.setTextColor(Style.gray1);
        }

        @Override
        public void setData(ProductListBean.PackageContentBean data) {
            super.setData(data);
            // getDataPosition is zero-based, so the first item reads "1、".
            tv_position.setText((getDataPosition() + 1) + "、");
            tv_name.setText(data.getName());
            tv_price.setText(currency + data.getAmount());
        }
    }

}
