package com.lormetia.school.fragment

import android.support.v4.app.Fragment

/**
 * 考级公告
 */
class ExamNoticeFragment: Fragment() {
}
