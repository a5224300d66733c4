package cn.net.valnoza.study.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.net.valnoza.study.pdu.utils.AtyManager;
import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.pdu.widget.Loading;
import cn.net.liantigou.pdu.Pdu;

/**
 * A unit's page. It takes its unit from the intent extra "unit", then runs initData with the
 * extras, shows bindLayout, runs initView and doBusiness. constructUnitData builds the unit data
 * and hands it to onConstructUnitData on the main thread.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseUnit.OnConstructListener {
    public static final String LOCAL = "Local";
    public BaseUnit unit;
    public Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unit = getIntent().getParcelableExtra("unit");
        AtyManager.getInstance().add(this);
        loading = new Loading(this);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        initData(extras);
        View view = View.inflate(this, bindLayout(), null);
        setContentView(view);
        initView(extras, view);
        doBusiness();
    }

    @Override
    protected void onDestroy() {
        AtyManager.getInstance().remove(this);
        super.onDestroy();
    }

    public abstract int bindLayout();

    public abstract void initData(Bundle bundle);

    public abstract void initView(Bundle bundle, View contentView);

    public abstract void doBusiness();

    public abstract void reload(String param);

    @Override
    public abstract void onConstructUnitData(String unitData, boolean ok, String extra);

    public void constructUnitData() {
        constructUnitData(unit.construct);
    }

    public void constructUnitData(String construct) {
        unit.buildUnitData(construct, this, this);
    }

    /** Runs the passive commands that the last server replies brought. */
    public void passivecmd() {
        Pdu.cmd.runPassive(this);
    }
}
