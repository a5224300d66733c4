/*
 * Empty view model for question-and-answer screens that only holds the router view model.
 */
package com.baijiayun.live.ui.toolbox.questionanswer

import com.baijiayun.live.ui.base.BaseViewModel
import com.baijiayun.live.ui.base.RouterViewModel

class QACommonViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {
    override fun subscribe() {}
}
