package cn.net.valnoza.study.units.startup_first.page;

import cn.net.valnoza.study.units.startup.page.StartupActivity;

/**
 * The first start's page. It works as the start-up page does, for its own unit: the server's
 * reply to its construct names where the app goes next.
 */
public class StartupFirstActivity extends StartupActivity {
}
