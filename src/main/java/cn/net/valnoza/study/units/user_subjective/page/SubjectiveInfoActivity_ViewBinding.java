/*
 * Connects SubjectiveInfoActivity's view fields to the views in its layout and later clears them.
 * The constructor looks up each view by resource id under a source view and stores it in the
 * matching activity field, cast to the class given. Any missing id or wrong view class makes the
 * lookup throw at once, so the layout and these fields must stay in step. unbind nulls the target
 * reference and then the same fields the constructor filled, and it refuses a second call.
 */
package cn.net.valnoza.study.units.user_subjective.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.widgets.DraweeTextView;
import cn.net.valnoza.study.widgets.MyGridView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SubjectiveInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind, so a null value marks a binding
   * already cleared.
   */
  private SubjectiveInfoActivity target;

  @UiThread
  public SubjectiveInfoActivity_ViewBinding(SubjectiveInfoActivity target) {
    // An activity is bound against its window's decor view, so every id is searched across the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectiveInfoActivity_ViewBinding(SubjectiveInfoActivity target, View source) {
    // The target is stored before any lookup, so unbind can find it even though it only clears
    // what was set.
    this.target = target;

    // The quoted description goes into the error message when the id is missing or the view is not
    // the requested class.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The id is written with a capital L as ll_topbar_Left, and it must match the layout exactly.
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    // The class argument, not the field's prefix, fixes the type: tvTopbarCourseMark is looked up
    // as an ImageView.
    target.tvTopbarCourseMark = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_mark, "field 'tvTopbarCourseMark'", ImageView.class);
    target.tvTopbarCourseText = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_text, "field 'tvTopbarCourseText'", TextView.class);
    // tvTopbarCourseRight is likewise looked up as a LinearLayout despite its prefix.
    target.tvTopbarCourseRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_right, "field 'tvTopbarCourseRight'", LinearLayout.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // findRequiredView applies no cast, so topbarUnderline needs only to exist and may be any
    // View.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    // The question text goes into a DraweeTextView, so the layout must use that widget class or
    // this lookup throws.
    target.tvQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'tvQuestionContent'", DraweeTextView.class);
    target.tvLookVideo = Utils.findRequiredViewAsType(source, R.id.tv_look_video, "field 'tvLookVideo'", TextView.class);
    // The topbar bindings end above; from here down the lookups cover the question, the user's
    // answer and its pictures.
    target.llQvContainer = Utils.findRequiredViewAsType(source, R.id.ll_qv_container, "field 'llQvContainer'", LinearLayout.class);
    target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'tvMyAnswer'", TextView.class);
    // Both picture grids below are required to be MyGridView in the layout.
    target.gridPics = Utils.findRequiredViewAsType(source, R.id.grid_pics, "field 'gridPics'", MyGridView.class);
    target.tvTeacherAnswer = Utils.findRequiredViewAsType(source, R.id.tv_teacher_answer, "field 'tvTeacherAnswer'", TextView.class);
    target.gridTeacherPics = Utils.findRequiredViewAsType(source, R.id.grid_teacher_pics, "field 'gridTeacherPics'", MyGridView.class);
    // The explanation section starts here: author head, name, title, a question icon and the
    // explanation text in a second DraweeTextView.
    target.ivParsemanHead = Utils.findRequiredViewAsType(source, R.id.iv_parseman_head, "field 'ivParsemanHead'", ImageView.class);
    target.tvParsemanName = Utils.findRequiredViewAsType(source, R.id.tv_parseman_name, "field 'tvParsemanName'", TextView.class);
    target.tvParsemanTitle = Utils.findRequiredViewAsType(source, R.id.tv_parseman_title, "field 'tvParsemanTitle'", TextView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    target.tvParsemanContent = Utils.findRequiredViewAsType(source, R.id.tv_parseman_content, "field 'tvParsemanContent'", DraweeTextView.class);
    target.tvLookVideo2 = Utils.findRequiredViewAsType(source, R.id.tv_look_video2, "field 'tvLookVideo2'", TextView.class);
    // The shopping text, button and container are bound separately, so each id must be present on
    // its own.
    target.tvShoppingText = Utils.findRequiredViewAsType(source, R.id.tv_shopping_text, "field 'tvShoppingText'", TextView.class);
    target.tvShoppingButton = Utils.findRequiredViewAsType(source, R.id.tv_shopping_button, "field 'tvShoppingButton'", TextView.class);
    target.llShoppingLink = Utils.findRequiredViewAsType(source, R.id.ll_shopping_link, "field 'llShoppingLink'", LinearLayout.class);
    // The tag layout must be a TagFlowLayout, which is the class the cast expects.
    target.tflPointLabel = Utils.findRequiredViewAsType(source, R.id.tfl_point_label, "field 'tflPointLabel'", TagFlowLayout.class);
    // Spacers and divider lines are bound as plain Views, with no class check.
    target.underline5 = Utils.findRequiredView(source, R.id.underline5, "field 'underline5'");
    target.middleWhiteSpace = Utils.findRequiredView(source, R.id.middle_white_space, "field 'middleWhiteSpace'");
    target.underline6 = Utils.findRequiredView(source, R.id.underline6, "field 'underline6'");
    target.llBottomParse = Utils.findRequiredViewAsType(source, R.id.ll_bottom_parse, "field 'llBottomParse'", LinearLayout.class);
    target.tvNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'tvNoteTitle'", TextView.class);
    target.ivWriteNote = Utils.findRequiredViewAsType(source, R.id.iv_write_note, "field 'ivWriteNote'", ImageView.class);
    target.underline4 = Utils.findRequiredView(source, R.id.underline4, "field 'underline4'");
    // The note list is looked up as an EasyRecyclerView.
    target.ervNote = Utils.findRequiredViewAsType(source, R.id.erv_note, "field 'ervNote'", EasyRecyclerView.class);
    target.underline7 = Utils.findRequiredView(source, R.id.underline7, "field 'underline7'");
    target.bottomWhiteSpace = Utils.findRequiredView(source, R.id.bottom_white_space, "field 'bottomWhiteSpace'");
    target.llBottomNote = Utils.findRequiredViewAsType(source, R.id.ll_bottom_note, "field 'llBottomNote'", LinearLayout.class);
    // tvUpdate is bound as a plain View, so its class in the layout is not checked.
    target.tvUpdate = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    // The audio player controls: a container, a play image, a seek bar and current and maximum
    // labels.
    target.fl_audio = Utils.findRequiredViewAsType(source, R.id.fl_audio, "field 'fl_audio'", FrameLayout.class);
    target.imgAudioPlay = Utils.findRequiredViewAsType(source, R.id.img_audio_play, "field 'imgAudioPlay'", ImageView.class);
    // The id here is seekBar in camel case, unlike the snake case ids around it.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tv_cur = Utils.findRequiredViewAsType(source, R.id.tv_cur, "field 'tv_cur'", TextView.class);
    target.tv_max = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tv_max'", TextView.class);
  }

  /**
   * Clears every reference set by the constructor. A second call finds target already null and
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubjectiveInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the views, so the binding object holds no reference to the
    // activity once this method returns.
    this.target = null;

    // Each view field is set back to null in the order the constructor assigned them, so the
    // activity stops referring to its views.
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvCarNum = null;
    target.tvTopbarRight = null;
    target.tvTopbarCourseMark = null;
    target.tvTopbarCourseText = null;
    target.tvTopbarCourseRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.underline = null;
    target.tvQuestionContent = null;
    target.tvLookVideo = null;
    target.llQvContainer = null;
    target.ivMineHead = null;
    target.tvTime = null;
    target.tvMyAnswer = null;
    target.gridPics = null;
    target.tvTeacherAnswer = null;
    target.gridTeacherPics = null;
    target.ivParsemanHead = null;
    target.tvParsemanName = null;
    target.tvParsemanTitle = null;
    target.ivQuestion = null;
    target.tvParsemanContent = null;
    target.tvLookVideo2 = null;
    target.tvShoppingText = null;
    target.tvShoppingButton = null;
    target.llShoppingLink = null;
    target.tflPointLabel = null;
    target.underline5 = null;
    target.middleWhiteSpace = null;
    target.underline6 = null;
    target.llBottomParse = null;
    target.tvNoteTitle = null;
    target.ivWriteNote = null;
    target.underline4 = null;
    target.ervNote = null;
    target.underline7 = null;
    target.bottomWhiteSpace = null;
    target.llBottomNote = null;
    target.tvUpdate = null;
    target.fl_audio = null;
    target.imgAudioPlay = null;
    target.seekBar = null;
    target.tv_cur = null;
    // tv_max was the last field bound, so once it is cleared every bound reference on the activity
    // is gone.
    target.tv_max = null;
  }
}
