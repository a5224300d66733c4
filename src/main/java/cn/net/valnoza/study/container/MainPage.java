package cn.net.valnoza.study.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.pdu.utils.BaseUnitFragment;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.home.page.HomeFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The page of the "main" container. Each of its units lives here as a fragment, made when the
 * unit is first opened; opening a unit shows its fragment and hides the others.
 */
public class MainPage extends BaseActivity {
    /** The fragment that shows each unit of the container. */
    private static final Map<String, Class<? extends BaseUnitFragment>> PAGES = new HashMap<>();

    static {
        PAGES.put("home", HomeFragment.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main_page;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        if (bundle.getParcelable("unit") != null) {
            show(unit);
        }
    }

    @Override
    public void doBusiness() {
    }

    /** The container is single: a unit opened again comes here and is shown. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        show(intent.getParcelableExtra("unit"));
    }

    private void show(BaseUnit next) {
        Class<? extends BaseUnitFragment> page = PAGES.get(next.unitKey);
        if (page == null) {
            Alert.open("该功能暂未开放：" + next.unitKey);
            return;
        }
        unit = next;
        FragmentManager manager = getSupportFragmentManager();
        Fragment shown = manager.findFragmentByTag(next.unitKey);
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != shown && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        if (shown == null) {
            try {
                shown = page.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            Bundle args = new Bundle();
            args.putParcelable("unit", next);
            shown.setArguments(args);
            transaction.add(R.id.main_container, shown, next.unitKey);
        } else {
            transaction.show(shown);
        }
        transaction.commitNow();
    }

    /** Reloads the unit that shows. */
    @Override
    public void reload(String param) {
        Fragment shown = getSupportFragmentManager().findFragmentByTag(unit.unitKey);
        if (shown instanceof BaseUnitFragment) {
            ((BaseUnitFragment) shown).reload(param);
        }
    }

    /** The container has no unit data of its own; each fragment builds its unit's. */
    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
    }
}
