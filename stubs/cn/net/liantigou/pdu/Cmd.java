package cn.net.liantigou.pdu;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Pdu framework's command runner (Pdu.cmd). openUnit finds the unit class
 * <unitsPackage>.<key>.<Key>, applies the options and calls its protected open(event, activity);
 * closeUnit finishes the pages of the unit on top (those opened since it was opened) and, with
 * action "reload", reloads the page that then shows; openWidget share_page shows the app's share
 * sheet.
 */
public class Cmd {
    private final String unitsPackage;
    private static final String FIRST_PAGE = "pdu_first_page";
    private final List<JSONObject> passive = new ArrayList<>();
    /** The key of the unit that openUnit opened last, until the next page is made. */
    private String opening;

    Cmd(String unitsPackage) {
        this.unitsPackage = unitsPackage;
    }

    public void run(Context context, String cmdType, String param) {
        if (TextUtils.isEmpty(cmdType)) {
            return;
        }
        JSONObject p = TextUtils.isEmpty(param) ? new JSONObject() : JSON.parseObject(param);
        Activity activity = context instanceof Activity ? (Activity) context : top();
        switch (cmdType) {
            case "openUnit":
                openUnit(activity, p);
                break;
            case "closeUnit":
                closeUnit(activity, p.getString("action"), param);
                break;
            case "openWidget":
                if ("share_page".equals(p.getString("widget"))) {
                    openSharePage(activity, p.getJSONObject("options"));
                    break;
                }
                // other widgets are not supported either
            default:
                Toast.makeText(activity, "暂不支持的操作：" + cmdType, Toast.LENGTH_SHORT).show();
        }
    }

    /** Keeps the passive commands that a server reply brought, for runPassive. */
    public void keepPassive(JSONArray commands) {
        if (commands != null) {
            for (int i = 0; i < commands.size(); i++) {
                passive.add(commands.getJSONObject(i));
            }
        }
    }

    /** Runs, once, the passive commands kept so far. */
    public void runPassive(Context context) {
        List<JSONObject> commands = new ArrayList<>(passive);
        passive.clear();
        for (JSONObject command : commands) {
            run(context, command.getString("cmdType"), command.getString("param"));
        }
    }

    private void openUnit(Activity activity, JSONObject p) {
        String key = p.getString("unitKey");
        Object unit;
        try {
            unit = Class.forName(unitsPackage + "." + key + "."
                    + Character.toUpperCase(key.charAt(0)) + key.substring(1)).newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            Toast.makeText(activity, "该功能暂未开放：" + key, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject options = p.getJSONObject("options");
        String event = "";
        if (options != null) {
            JSONObject constructParam = options.getJSONObject("constructParam");
            if (constructParam != null) {
                setField(unit, "constructParam", constructParam.toJSONString());
            }
            if (!TextUtils.isEmpty(options.getString("construct"))) {
                setField(unit, "construct", options.getString("construct"));
            }
            JSONArray unitData = options.getJSONArray("unitData");
            if (unitData != null) {
                setField(unit, "unitDataUpdatdPack", unitData.toJSONString());
            }
            event = options.toJSONString();
        }
        List<Activity> below = new ArrayList<>(Pdu.activities);
        opening = key;
        call(unit, "open", new Class<?>[]{String.class, Activity.class}, event, activity);
        if (Boolean.TRUE.equals(getField(unit, "rootstack"))) {
            // A root unit starts the stack anew: the pages under it close, but its own page.
            Object mainPage = call(unit, "getMainPage", new Class<?>[0]);
            for (Activity page : below) {
                if (page.getClass() != mainPage) {
                    page.finish();
                }
            }
        }
    }

    private void openSharePage(Activity activity, JSONObject options) {
        BottomShareDialog dialog = new BottomShareDialog(activity, R.style.bottom_dialog);
        dialog.setDes(options.getString("title"), options.getString("description"),
                options.getString("thumbUrl"), options.getString("shareUrl"));
        dialog.show();
    }

    /**
     * Finishes the page and the pages below it that were opened since its unit was opened (down
     * to the unit's first page), so that a unit of the same key below stays open.
     */
    private void closeUnit(Activity activity, String action, String param) {
        List<Activity> stack = new ArrayList<>(Pdu.activities);
        String key = unitKey(activity);
        int i = stack.indexOf(activity);
        activity.finish();
        while (key != null && i > 0 && !stack.get(i).getIntent().getBooleanExtra(FIRST_PAGE, false)
                && key.equals(unitKey(stack.get(i - 1)))) {
            stack.get(--i).finish();
        }
        if ("reload".equals(action) && i > 0) {
            call(stack.get(i - 1), "reload", new Class<?>[]{String.class}, param);
        }
    }

    /** Marks the page that the unit openUnit opened last starts with as the unit's first page. */
    void created(Activity activity) {
        if (opening != null && opening.equals(unitKey(activity))) {
            activity.getIntent().putExtra(FIRST_PAGE, true);
        }
        opening = null;
    }

    private static Activity top() {
        return Pdu.activities.isEmpty() ? null : Pdu.activities.get(Pdu.activities.size() - 1);
    }

    private static String unitKey(Activity activity) {
        Parcelable unit = activity.getIntent().getParcelableExtra("unit");
        return unit == null ? null : (String) getField(unit, "unitKey");
    }

    private static Object getField(Object target, String name) {
        try {
            return target.getClass().getField(name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object target, String name, Object value) {
        try {
            target.getClass().getField(name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // declared higher up
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        return null;
    }
}
