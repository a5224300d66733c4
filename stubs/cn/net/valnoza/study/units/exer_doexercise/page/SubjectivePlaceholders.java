package cn.net.valnoza.study.units.exer_doexercise.page;

import android.app.Activity;

/*
 * Placeholders so that the practice page builds while the real SubjectiveCommitActivity and
 * SubjectiveBuyActivity (in src/main/java, still on the compiler's excludes) do not: two empty
 * pages, not registered. Delete this file when the real ones come off the excludes.
 */

class SubjectiveCommitActivity extends Activity {
}

class SubjectiveBuyActivity extends Activity {
}
