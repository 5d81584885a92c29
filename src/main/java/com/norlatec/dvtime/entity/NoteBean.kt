package com.norlatec.dvtime.entity

import java.io.File
import java.util.Date

import org.litepal.crud.LitePalSupport

/**
 * Rows are persisted through LitePal; every data field starts null, so readers must handle values
 * that were never set.
 */
class NoteBean : LitePalSupport() {

    // 文件信息
    var date: Date? = null// 日期
    var time: String? = null// 时间
    var file: File? = null// 文件
    var duration: Long? = null// 时长
    var size: Long? = null// 大小
    var format: String? = null// 格式
    var attr: String? = null
    var name: String? = null// 名称
    var isTitleType: Boolean = false// 是否是标题数据
    var name_value: String? = null// 名字
    var sizeStr: String? = null// 格式化后的大小
    var timeStr: String? = null

    // UI 相关
    var isSelected: Boolean = false
    var isShowChecked: Boolean = false
}
