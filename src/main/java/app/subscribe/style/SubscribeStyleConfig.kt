/*
 * Chooses which subscription paywall style and plan to show from a server JSON config, stores the
 * choice, and reports it as an A/B test value. parseConfig is the entry point. It saves the
 * switch, install-day and show-count limits. It then either restores an already chosen plan from
 * an encrypted cache file or picks a new style using region, VIP state, the switch,
 * isWithinLimits, time windows and PlanFilter checks. Styles that pass are added to a weighted
 * pool by addPlansFor and one is drawn at random, and an empty pool falls back to
 * pickDefaultStyle. Every new choice goes through saveStyle, so style and currentPlan are the
 * state these methods share.
 */
package app.subscribe.style

import app.analytics.TrackManager
import app.analytics.appsflyer.ConfigDetail
import app.common.AppContext
import app.ai.config.AiConfig
import app.subscribe.track.ConfigBase
import app.plan.config.PlanFilter
import app.plan.config.SubscribePlan
import app.util.AppUtils
import app.util.LogUtils
import app.util.SpCache
import java.io.File
import java.io.FileInputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import org.json.JSONException
import org.json.JSONObject

/**
 * 订阅样式配置类
 *
 * 管理远端下发的订阅付费样式配置，负责：
 * - 解析服务器返回的 JSON 配置
 * - 根据用户类型、时间、展示次数等条件筛选方案
 * - 按百分比选择最终展示的订阅方案并持久化
 */
class SubscribeStyleConfig : ConfigBase() {

    /** 总开关状态 */
    var enabled = false

    /** 服务器下发的安装天数上限 */
    var installDay = 0

    /** 服务器下发的订阅展示次数上限 */
    var showCount = 0

    /** 当前选中的样式 key，形如 "1_HG" */
    var style = ""

    /** 当前展示的订阅方案 */
    var currentPlan: SubscribePlan? = null

    /**
     * 配置默认样式
     *
     * 无有效方案时，根据用户类型配置默认订阅样式。
     * BuyingUser 类型用户使用内置的自定义方案，其他用户使用 "0_HG"。
     *
     * @param userType 当前用户类型
     * @return 应用的默认样式 key
     */
    fun pickDefaultStyle(userType: ConfigDetail): String {
        // Only the Type_BuyingUser user type gets a plan object, and its JSON is fixed here, so
        // every such user gets the same plan regardless of the server's info array.
        if (userType == ConfigDetail.Type_BuyingUser) {
            val buyingDefaultStyle = "tongyong0"
            val buyingPlanJson = JSONObject().apply {
                // A JSONException is only printed, so the plan is still created from whatever keys
                // were added before it.
                try {
                    put("name", buyingDefaultStyle)
                    put("general_pop_sub", "com.tortalia.week1")
                    put("general_pre_type", 2)
                    put("general_result_type", 3)
                    put("general_pop_text", "You have one-time new user exclusive privileges, only ***, are you sure you want to give up?")
                    put("general_pop_button_text", "Continue")
                    put("general_close_delay_time", 30)
                    put("general_close_delay_time_2", 3)
                    put("general_page_sub", "com.tortalia.year1")
                    put("general_page_text", "Over 97.43% of users have unlocked")
                    put("general_button_text", "Activate and Unlock Now")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Any plan restored or chosen earlier is replaced, and the returned key is empty if
            // the new plan's styleKey is null.
            currentPlan = SubscribePlan(buyingPlanJson)
            return currentPlan?.styleKey ?: ""
        }
        // Other user types get no plan, so callers see currentPlan null together with the style
        // "0_HG".
        currentPlan = null
        return "0_HG"
    }

    /**
     * 预检查条件
     *
     * 判断当前用户是否满足天数和展示次数条件：
     * 安装天数需小于服务器配置天数，
     * 且当前订阅展示次数需小于服务器配置次数。
     *
     * @return true 表示天数和展示次数均满足条件
     */
    fun isWithinLimits(): Boolean {
        // Whole days since install, from integer division of elapsed milliseconds by 86,400,000:
        // 36 hours gives 1 and anything under 24 hours gives 0. With the parse default installDay
        // of 99, users pass through day 98, and an installDay of 0 always fails.
        val dayDiff = ((System.currentTimeMillis() - AppUtils.getInstallTime()) / 86400000).toInt()
        if (dayDiff >= installDay) {
            if (LogUtils.enabled) {
                LogUtils.logChunked(
                    "Subscribe_Config",
                    "天数不满足，当前时间差${dayDiff}天，服务器下发时间差${installDay}天，开关关闭"
                )
            }
            return false
        }
        if (LogUtils.enabled) {
            LogUtils.logChunked(
                "Subscribe_Config",
                "天数满足，当前时间差${dayDiff}天，服务器下发时间差${installDay}天"
            )
        }

        val showCountPref1 = SpCache.getInstance()
        // The count comes from SpCache's preferences rather than sharedPrefs and is 0 when never
        // written. With the default showCount of 1, a count of 0 passes and any count of 1 or more
        // fails. A showCount of 0 always fails.
        val currentShowCount = showCountPref1.prefs().getInt("sb_core_data_sb_show_count_key", 0)
        if (currentShowCount >= showCount) {
            if (LogUtils.enabled) {
                LogUtils.logChunked(
                    "Subscribe_Config",
                    "展示次数不满足, 当前展示${currentShowCount}次，服务器下发次数${showCount}次, 开关关闭"
                )
            }
            return false
        } else {
            if (LogUtils.enabled) {
                LogUtils.logChunked(
                    "Subscribe_Config",
                    "展示次数满足，当前展示${currentShowCount}次，服务器下发次数${showCount}次"
                )
            }
            return true
        }
    }

    /**
     * 解析远程配置
     *
     * 核心配置解析方法，从服务器下发的 JSON 中提取订阅方案并执行筛选流水线，
     * 最终确定本次应展示的订阅样式。
     *
     * 执行流程：
     * 1. 检查是否已有保存的样式，有则从文件读取并恢复
     * 2. 按用户地区分支：CN 用户使用合规样式，黑名单/请求失败使用 ip_HG，总开关关闭使用 1_HG
     * 3. 遍历所有订阅方案，按时间窗口及 PlanFilter 的条件过滤
     * 4. 将满足条件的方案按百分比加入候选池
     * 5. 从候选池随机选取最终样式，持久化并上报
     *
     * @param result 服务器返回的原始 JSON 字符串
     */
    fun parseConfig(result: String) {
        // Malformed input throws JSONException, which is not caught here, so the caller receives
        // it before any field changes.
        val jsonObject = JSONObject(result)
        // Missing keys fall back to switch off, 99 install days and 1 show, and all three are
        // stored even when info is absent below.
        enabled = jsonObject.optBoolean("switcher", false)
        installDay = jsonObject.optInt("install_day", 99)
        showCount = jsonObject.optInt("show_sub_count", 1)
        sharedPrefs.edit()
            .putBoolean("sb_cg_info_switch_key", enabled)
            .putInt("sb_cg_info_install_day_key", installDay)
            .putInt("sb_cg_info_show_count_key", showCount)
            .apply()
        // Without an info array the method stops here, and style and currentPlan keep their
        // previous values.
        val infoArray = jsonObject.optJSONArray("info") ?: return
        // Read before branching but used only by the empty-pool fallback to choose the default
        // style.
        val vipStatus = TrackManager.getInstance().userType

        // A non-empty style means a choice has already been made. It is kept, and only its plan
        // details are reloaded; saveStyle and setAbTest are not called again.
        if (style.isNotEmpty()) {
            if (LogUtils.enabled) {
                LogUtils.logChunked("Subscribe_Config", "已确认过订阅样式：$style，不再解析")
            }
            val path = File(AppContext.getApplication().cacheDir, "sb_param_cg.data").path
            var dataBytes: ByteArray? = null
            if (path != "") {
                val file = File(path)
                if (file.exists()) {
                    try {
                        // A read failure is only printed, so dataBytes stays null and no plan is
                        // restored.
                        dataBytes = FileInputStream(file).use { it.readBytes() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            var archParamJson: JSONObject? = null
            if (dataBytes != null) {
                // A null decrypt result, or bytes that do not parse as a JSON object, leave
                // archParamJson null.
                val temp1Json = AppContext.decryptBytes("wZlJ9Z2mZwHJ9Z2m", dataBytes)
                if (temp1Json != null) {
                    var temp2Json: JSONObject? = null
                    try {
                        temp2Json = JSONObject(String(temp1Json, Charsets.UTF_8))
                    } catch (e: JSONException) {
                    }
                    if (temp2Json != null) {
                        archParamJson = temp2Json
                        if (LogUtils.enabled) {
                            LogUtils.logChunked("PlanCfg", "读取保存的订阅配置:${archParamJson}")
                        }
                    }
                }
            }
            // If any restore step fails, currentPlan keeps its existing value instead of being
            // cleared.
            if (archParamJson != null) {
                currentPlan = SubscribePlan(archParamJson)
            }
        } else {
            // Region is checked before everything else, so CN-region users get "cn_HG" without the
            // switch, the limits or the info entries being looked at.
            if (AiConfig.isCnRegion()) {
                if (LogUtils.enabled) {
                    LogUtils.logChunked("Subscribe_Config", "CN用户,使用合规")
                }
                saveStyle("cn_HG")
                TrackManager.getInstance().setAbTest(style)
            } else if (TrackManager.getInstance().isVip || Locale.getDefault().country.equals("CN", ignoreCase = true)) {
                // With the switch off, currentPlan is left untouched, unlike the limits branch
                // below, which clears it.
                if (!enabled) {
                    saveStyle("1_HG")
                    TrackManager.getInstance().setAbTest(style)
                    if (LogUtils.enabled) {
                        LogUtils.logChunked("Subscribe_Config", "开关关闭ab：$style")
                    }
                } else if (!isWithinLimits()) {
                    // Cleared so that no plan object stays attached to the "bool_HG" style.
                    currentPlan = null
                    saveStyle("bool_HG")
                    TrackManager.getInstance().setAbTest(style)
                    if (LogUtils.enabled) {
                        LogUtils.logChunked("Subscribe_Config", "获取到订阅样式，但是开关关闭: $style")
                    }
                } else {
                    // The pool accumulates across all info entries, so after the loop its size is
                    // the sum of the percents of every accepted style.
                    val sbPlanList = ArrayList<SubscribePlan>()
                    // Parsing uses the device's default locale and ends with a time-zone field. A
                    // time that fails to parse only skips its own entry.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm z", Locale.getDefault())

                    for (i in 0 until infoArray.length()) {
                        val sbInfoObject = infoArray.optJSONObject(i)
                        val startTime = sbInfoObject.optString("start_timer")
                        val endTime = sbInfoObject.optString("end_timer")
                        val startTimeStr = if (!startTime.endsWith(":00")) {
                            "$startTime:00"
                        } else {
                            startTime
                        }
                        val parsedStartDate = try {
                            simpleDateFormat.parse(startTimeStr)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            null
                        }
                        if (parsedStartDate == null) {
                            if (LogUtils.enabled) {
                                LogUtils.logChunked("Subscribe_Config", "开始时间配置无效 :$startTime")
                            }
                        } else {
                            val endTimeStr = if (!endTime.endsWith(":00")) {
                                "$endTime:00"
                            } else {
                                endTime
                            }
                            val parsedEndDate = try {
                                simpleDateFormat.parse(endTimeStr)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                null
                            }
                            if (parsedEndDate == null) {
                                if (LogUtils.enabled) {
                                    LogUtils.logChunked("Subscribe_Config", "结束时间配置无效 :$endTime")
                                }
                            } else {
                                val currentTime = Date()
                                // A current instant equal to either bound counts as inside.
                                // Otherwise it must be strictly after the start and strictly
                                // before the end, so an end earlier than the start never matches.
                                val isTimeMatch = if (currentTime.time == parsedStartDate.time || currentTime.time == parsedEndDate.time) {
                                    true
                                } else {
                                    val startCal = Calendar.getInstance()
                                    startCal.time = currentTime
                                    val startLimit = Calendar.getInstance()
                                    startLimit.time = parsedStartDate
                                    val endLimit = Calendar.getInstance()
                                    endLimit.time = parsedEndDate
                                    startCal.after(startLimit) && startCal.before(endLimit)
                                }
                                if (!isTimeMatch) {
                                    if (LogUtils.enabled) {
                                        LogUtils.logChunked("Subscribe_Config", "时间不满足，当前时间：$currentTime，开始时间：$parsedStartDate，结束时间：$parsedEndDate")
                                    }
                                } else {
                                    if (LogUtils.enabled) {
                                        LogUtils.logChunked("Subscribe_Config", "时间满足，当前时间：$currentTime，开始时间：$parsedStartDate，结束时间：$parsedEndDate")
                                    }
                                    // Entries rejected by PlanFilter.checkVersion contribute no styles at
                                    // all.
                                    if (!PlanFilter.checkVersion("Subscribe_Config", sbInfoObject)) {
                                        // An entry with no style array contributes nothing.
                                        val styleArray = sbInfoObject.optJSONArray("style")
                                        if (styleArray != null) {
                                            var camStylesList = ArrayList<JSONObject>()
                                            var noCamStylesList = ArrayList<JSONObject>()
                                            // Styles are split by whether they carry a non-empty
                                            // cam array, and a missing cam key is treated the same
                                            // as an empty one.
                                            for (j in 0 until styleArray.length()) {
                                                val subStyleObject = styleArray.optJSONObject(j)
                                                val camArray = subStyleObject.optJSONArray("cam")
                                                val isNoCam = camArray == null || camArray.length() == 0
                                                if (isNoCam) {
                                                    noCamStylesList.add(subStyleObject)
                                                } else {
                                                    camStylesList.add(subStyleObject)
                                                }
                                            }
                                            for (camStyle in camStylesList) {
                                                // Here a true result from checkCountry, checkChannel
                                                // or checkFilterCountry drops the style, while
                                                // checkCam must return true for the style to be
                                                // kept.
                                                if (!PlanFilter.checkCountry("Subscribe_Config", camStyle)) {
                                                    // Styles with a cam list must also pass
                                                    // PlanFilter.checkCam; styles without one are not checked
                                                    // against it.
                                                    if (!PlanFilter.checkChannel("Subscribe_Config", camStyle) && PlanFilter.checkCam("Subscribe_Config", camStyle) && !PlanFilter.checkFilterCountry("Subscribe_Config", camStyle)) {
                                                        // addPlansFor may still add nothing if the style's
                                                        // percent or name is invalid.
                                                        addPlansFor(camStyle, sbPlanList)
                                                    }
                                                }
                                            }
                                            // 带 cam 的方案优先，候选池为空时才考虑不带 cam 的方案
                                            if (sbPlanList.isNotEmpty()) {
                                                // The pool is shared across entries, so once any
                                                // entry has added a plan, every later entry skips
                                                // its no-cam styles. For example, if the first entry
                                                // adds a cam style, a later entry with only no-cam
                                                // styles adds nothing.
                                                continue
                                            }
                                            for (noCamStyle in noCamStylesList) {
                                                if (!PlanFilter.checkCountry("Subscribe_Config", noCamStyle)) {
                                                    if (!PlanFilter.checkChannel("Subscribe_Config", noCamStyle) && !PlanFilter.checkFilterCountry("Subscribe_Config", noCamStyle)) {
                                                        addPlansFor(noCamStyle, sbPlanList)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // An empty pool means no style passed every filter. pickDefaultStyle then sets
                    // currentPlan, and track runs only if that produced a plan.
                    if (sbPlanList.isEmpty()) {
                        saveStyle(pickDefaultStyle(vipStatus))
                        currentPlan?.track()
                    } else {
                        // Each pool copy is one draw slot. With two styles at percent 30 and 70,
                        // the pool holds 100 items and the first style is drawn 30 times in 100 on
                        // average.
                        val selectedIndex = Random().nextInt(sbPlanList.size)
                        val selectedPlan = sbPlanList[selectedIndex]
                        saveStyle(selectedPlan.styleKey)
                        currentPlan = selectedPlan
                        selectedPlan.track()
                    }
                    // Runs after either saveStyle call, so the reported value is the final style
                    // from whichever path was taken.
                    TrackManager.getInstance().setAbTest(style)
                    if (LogUtils.enabled) {
                        LogUtils.logChunked("Subscribe_Config", "最终样式:$style")
                    }
                }
            } else {
                if (LogUtils.enabled) {
                    LogUtils.logChunked("Subscribe_Config", "黑名单或请求失败,使用合规")
                }
                // This branch leaves currentPlan unchanged.
                saveStyle("ip_HG")
                TrackManager.getInstance().setAbTest(style)
            }
        }
    }

    /**
     * 将方案按百分比加入候选池
     *
     * 从 JSON 中提取名称和百分比，按权重将其复制添加到候选列表。
     * 例如百分比为 30 则将该方案加入候选池 30 次，从而影响随机选择概率。
     *
     * @param subStyleObject 单个订阅方案的 JSON 配置
     * @param sbPlanList     候选方案池
     */
    fun addPlansFor(subStyleObject: JSONObject, sbPlanList: MutableList<SubscribePlan>) {
        // The values "-1" and -1 mark a missing name or percent, so a name that is literally "-1"
        // is treated as missing too.
        var foundName = "-1"
        var foundPercent = -1
        val percent = subStyleObject.optInt("percent", -1)
        if (percent != -1) {
            foundPercent = percent
        }
        val styleName = subStyleObject.optString("name", "-1")
        if (styleName != "-1") {
            foundName = styleName
        }
        // A percent of zero or below, or an empty name, adds nothing and logs nothing.
        if (foundPercent != -1 && foundName != "-1" && foundPercent > 0 && foundName.isNotEmpty()) {
            for (k in 0 until foundPercent) {
                // A separate SubscribePlan is built from the same JSON for each copy, so a percent
                // of 30 adds 30 objects.
                sbPlanList.add(SubscribePlan(subStyleObject))
            }
            if (LogUtils.enabled) {
                LogUtils.logChunked("Subscribe_Config", "找到：$foundName=$foundPercent")
            }
        }
    }

    /**
     * 保存当前选中的订阅样式到持久化存储
     *
     * @param newStyle 订阅样式 key，如 "cn_HG"、"1_HG"、"ip_HG"、"bool_HG" 等
     */
    fun saveStyle(newStyle: String) {
        // The field and the stored preference are updated together. parseConfig checks the field
        // on its next call, and the preference is written asynchronously through apply.
        style = newStyle
        sharedPrefs.edit().putString("sb_cg_info_style_key", newStyle).apply()
    }

    /**
     * Returns the fixed key "sub" that the ConfigBase override requires.
     */
    override fun getCacheKey(): String = "sub"

}
