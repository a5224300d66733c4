/*
 * Shows a screen for buying a number of uses: it loads price and purchase settings from the
 * server, lets the user type a count, and hands the purchase to a command runner. doBusiness
 * starts the "get_subjective" request and builds the topbar from local unit data. The response
 * fills the price label and the identity grid, and stores the product number, case and two
 * command/parameter pairs in fields. Tapping commit reads those fields, so it relies on a
 * successful response having arrived. Tapping the identity label or any grid cell runs the stored
 * identity command.
 */
package cn.net.valnoza.study.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.exer_doexercise.adapter.SubjectCaseAdapter;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SubjectiveBuyActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.listView)
    GridView listView;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;

    /**
     * Icon name for the back button, read from unit data in onConstructUnitData.
     */
    private String iconBack;

    /**
     * Backing list shared with the adapter; getBuyInfo refills this same instance so the adapter
     * sees the new items.
     */
    List<SubjectCaseAdapter.SubjectIdentity> list;
    SubjectCaseAdapter adapter;
    /**
     * Product number, case and the purchase and identity command types with their JSON parameters,
     * all copied from the "newdata" object of the server response; they stay null until a
     * successful response.
     */
    String pNo;
    String pCase;
    String buyCmdType;
    String buyParam;
    String identityType;
    String identityParam;

    @Override
    public void initData(Bundle bundle) {
         // The list must exist before the adapter is built over it in initView.
         list =new ArrayList<>();
    }
    @Override
    public void initView(Bundle bundle, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(30,false));
        tvCommit.setTextSize(SkbApp.style.fontsize(36, false));
        tvCommit.setTextColor(Style.white1);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns whitespace-only input such as "  " into an empty string, which
                // hits the alert below; the count is passed on as text, not parsed as a number.
                String count = edtContent.getText().toString().trim();
                if (TextUtils.isEmpty(count)){
                    Alert.open("请输入购买次数");
                    return;
                }
                // Parses the stored purchase parameter again on each tap, so the products added
                // here never build up across repeated taps.
                JSONObject json = JsonUtil.toJSONObject(buyParam);
                JSONObject options = json.getJSONObject("options");
                // For input " 3 " this builds {"no":pNo,"count":"3","case":pCase}, wrapped in a
                // one-element products array.
                JSONObject product = new JSONObject();
                product.put("no",pNo);
                product.put("count",count);
                product.put("case",pCase);
                JSONArray products = new JSONArray();
                products.add(product);
                // Puts the products array under options.constructParam, replacing any products
                // value the server sent there.
                options.getJSONObject("constructParam").put("products",products);
                Log.e("ok","paramObj = "+json.toJSONString());
                Pdu.cmd.run(SubjectiveBuyActivity.this, buyCmdType, json.toJSONString());
                // Closes the screen right after starting the purchase command, without waiting for
                // its outcome.
                finish();
            }
        });
        // The adapter holds the shared list, which stays empty until the server response arrives.
        adapter = new SubjectCaseAdapter(this,list);
        listView.setAdapter(adapter);
        tvIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(SubjectiveBuyActivity.this,identityType,identityParam);
            }
        });

        // The clicked position is not used; every cell runs the same identity command as the label
        // above.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Pdu.cmd.run(SubjectiveBuyActivity.this,identityType,identityParam);
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public int bindLayout() {
        return R.layout.activity_subjective_buy;
    }

    @Override
    public void doBusiness() {
        // The server request and the local topbar build run independently; neither waits for the
        // other.
        getBuyInfo();
        constructUnitData(LOCAL);
    }


    @Override
    public void reload(String refresh) {

    }

    @Override
    public void onConstructUnitData(String data, boolean isLocal, String refresh) {
        JSONObject obj = JsonUtil.toJSONObject(data);
        // The dotted path is looked up through nested objects of the local unit data to get the
        // back icon name.
        iconBack = JsonUtil.getJsonData(obj, "data.pages.cover.topbar.btn_left.icon");
        tvTopbarTitle.setText("次数购买");
        // The icon name is resolved through the app style and tinted gray before it is shown.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconBack), Style.gray2,ivTopbarLeft);
        ivTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public  void  getBuyInfo(){
        JSONObject jsonObject =new JSONObject();
        // Sends an empty JSON object, "{}", as the request parameters.
        new Api("exer_doexercise", "get_subjective", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isLocal) {
                Log.e("ok"," get_subjective = "+response);
                // Ends the loading indicator before the response is parsed, so it closes on both
                // success and failure replies.
                loading.finish();
                JSONObject object = JsonUtil.toJSONObject(response);
                JSONObject rtObject = object.getJSONObject("rt");
                // The "rt" object carries a success flag "s", the payload "d" on success and an
                // error message "e" otherwise.
                if (rtObject.getBoolean("s")) {
                    JSONObject dataObject = rtObject.getJSONObject("d");
                    tvPrice.setText(dataObject.getString("price"));
                    JSONArray ityDatas = dataObject.getJSONArray("ity_datas");
                    // When "ity_datas" is missing, the grid keeps its previous items instead of
                    // being cleared.
                    if (ityDatas != null) {
                        list.clear();
                        list.addAll(ityDatas.toJavaList(SubjectCaseAdapter.SubjectIdentity.class));
                        adapter.notifyDataSetChanged();
                    }
                    // Each command field is read by dotted path, for example
                    // "product.cmd_click.cmdType" under newdata.
                    JSONObject newdata = dataObject.getJSONObject("newdata");
                     pNo = newdata.getString("no");
                     pCase = newdata.getString("case");
                     buyCmdType = JsonUtil.getJsonData(newdata,"product.cmd_click.cmdType");
                     buyParam = JsonUtil.getJsonData(newdata,"product.cmd_click.param");
                     identityType = JsonUtil.getJsonData(newdata,"identity.cmd_click.cmdType");
                     identityParam = JsonUtil.getJsonData(newdata,"identity.cmd_click.param");

                }else{
                        // Shows the server's own error text from "e".
                        Alert.open(rtObject.getString("e"));
                }
            }

            @Override
            public void onError(String strMsg) {
                // Network or request failures show a fixed server-busy alert and leave every
                // stored field unchanged.
                Alert.open("服务器忙");
            }
        }, SubjectiveBuyActivity.this).request();
    }
}
