/*
 * Checks the Pdu runtime under Robolectric. Before each test, setUp initialises Pdu on the test
 * application and builds a bare Activity to send commands from. One test sends openUnit commands
 * and reads the started intent and the toast. Another drives the data pool's dotted paths, JSON
 * updates and what survives a new pool. The last sends an Api request and idles the main looper to
 * see when, and on which thread, the reply arrives.
 */
package cn.net.liantigou.pdu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.liantigou.pdu.dp.Dp;
import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.startup.Startup;
import cn.net.valnoza.study.units.startup.page.StartupActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PduTest {
    private Activity activity;

    @Before
    public void setUp() {
        Pdu.init(RuntimeEnvironment.getApplication(), "osp.study", "a_1.0.0.7", "cn.net.valnoza.study.units");
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void openUnitFindsTheUnitByKeyAndAppliesTheOptions() {
        // The key "startup" resolves to the Startup unit and its StartupActivity; the options
        // carry a construct, its parameter and one unitData change whose value "T" the unit must
        // carry.
        Pdu.cmd.run(activity, "openUnit", "{\"unitKey\":\"startup\",\"options\":{\"construct\":\"Local\","
                + "\"constructParam\":{\"no\":\"7\"},\"unitData\":[{\"k\":\"data.title\",\"v\":\"T\"}]}}");

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StartupActivity.class.getName(), started.getComponent().getClassName());
        // The unit is read back from the "unit" Parcelable extra, so the asserts check what the
        // started page itself receives.
        BaseUnit unit = started.getParcelableExtra("unit");
        assertTrue(unit instanceof Startup);
        assertEquals("Local", unit.construct);
        assertEquals("{\"no\":\"7\"}", unit.constructParam);
        assertEquals("T", JSON.parseArray(unit.unitDataUpdatdPack).getJSONObject(0).getString("v"));

        // An unknown key starts no page; it shows a toast that ends with the key instead.
        Pdu.cmd.run(activity, "openUnit", "{\"unitKey\":\"no_such_unit\"}");
        assertEquals("该功能暂未开放：no_such_unit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataPoolPaths() {
        Dp dp = Pdu.dp;
        // A missing leaf reads as null; setting a leaf creates its parents, so the parent path
        // then reads as JSON text, {"subject":"s1"}.
        assertNull(dp.get("p.user.setting.subject"));
        dp.set("p.user.setting.subject", "s1");
        assertEquals("s1", dp.get("p.user.setting.subject"));
        assertEquals("{\"subject\":\"s1\"}", dp.get("p.user.setting"));

        // getJsonObject hands back a copy: putting s2 into it leaves the pool's value at s1.
        JSONObject copy = dp.getJsonObject("p.user.setting");
        copy.put("subject", "s2");
        assertEquals("s1", dp.get("p.user.setting.subject"));

        // updateNode works on JSON text: from an empty string it builds every level of the path,
        // and on {"a":1} it adds b.c next to a, leaving a as it was.
        assertEquals("{\"options\":{\"constructParam\":{\"no\":\"3\"}}}",
                dp.updateNode("", "options.constructParam.no", "3"));
        assertEquals("{\"a\":1,\"b\":{\"c\":\"x\"}}", dp.updateNode("{\"a\":1}", "b.c", "x"));

        // A fresh Dp on the same context still sees the l key but not the p one, so only l values
        // outlast the pool object.
        dp.set("l.exam.pb_unitData", "kept");
        assertEquals("kept", new Dp(RuntimeEnvironment.getApplication()).get("l.exam.pb_unitData"));
        assertNull(new Dp(RuntimeEnvironment.getApplication()).get("p.user.setting"));
    }

    @Test
    public void apiReplyReachesTheCallbackOnTheMainThreadAfterThePoolChanges() {
        final List<String> seen = new ArrayList<>();
        new Api("startup", "construct", "{}", new ApiCallBack() {
            @Override
            public void onResponse(String body, boolean success) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                seen.add(Pdu.dp.get("u.startup_first"));
                seen.add(JSON.parseObject(body).getJSONObject("rt").getString("s"));
            }

            @Override
            public void onError(String message) {
                seen.add(message);
            }
        }, activity).request();
        // request returns before any callback has run, so nothing has been seen until the main
        // looper is idled.
        assertTrue(seen.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        // The first value seen is u.startup_first, which already holds {"data":{}}, so the pool
        // changes before onResponse runs; the second is rt.s from the body.
        assertEquals("{\"data\":{}}", seen.get(0));
        assertEquals("true", seen.get(1));
    }
}
