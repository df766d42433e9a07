/*
 * Singleton LiveData that decides whether a promotional entry is on and publishes its state, text
 * and link. fetchConfig sends a request, and on success or error alike runs loadConfig. That
 * method ignores the response and compares both the channel read from the installed package and
 * the configured channel against channelCode.
 */
package livedata

import androidx.lifecycle.MutableLiveData

import com.zm.base.BaseApplication
import com.zm.base.Kue

import configs.Constants
import configs.apiClient

import data.XmlyConfigEntity

import lib.core.util.log.LogUtil
import lib.channel.reader.core.ChannelReader

import api.ApiHosts

object XmlyConfigLiveData : MutableLiveData<XmlyConfigEntity>() {

    const val logTag = "XmlyConfig"
    const val promoUrl =
        "https://pages.ximalaya.com/mkt/act/b7dbe5ebc596174f?utm_source=shngtaizm"
    const val promoText = "这是不花钱就能听的？10本小说整本免费！"
    const val channelCode = "wl00501"

    //推广配置状态，1 为开启
    var promoState = 0

    //当前入口文案
    var currentText: String? = promoText
    //当前入口链接
    var currentUrl: String? = promoUrl

    private fun loadConfig() {
        val cidInChannelPackage = ChannelReader.getChannel(BaseApplication.app)
        LogUtil.d(
            logTag,
            "渠道包渠道号" + cidInChannelPackage + "===当前渠道号" + Constants.getChannel()
        )
        // One matching channel is enough; on a match the text and link are reset to the constants,
        // otherwise they keep their last values and only promoState becomes 0.
        if (cidInChannelPackage == channelCode || Constants.getChannel() == channelCode) {
            promoState = 1
            currentText = promoText
            currentUrl = promoUrl
        } else {
            promoState = 0
        }
        // postValue may be called off the main thread, so it suits the request callback; observers
        // get the value later on the main thread.
        postValue(XmlyConfigEntity(promoState, currentText, currentUrl))
    }

    fun fetchConfig() {
        LogUtil.d(logTag, "开始请求喜马拉雅配置257")
        apiClient(Kue.getInstance()).request {
            baseURL = ApiHosts.getBaseUrl()
            headers = mapOf(
                "Content-Type" to "application/x-www-form-urlencoded",
                "app-id" to "257"
            )
            url = "/album/xmly_promote/conf"
            // Both handlers run the same local check, so the request outcome never changes what is
            // published.
            successHandler { loadConfig() }
            errorHandler { loadConfig() }
        }
    }
}
