package com.sdk.page.core.model

/**
 * When a page began, as reported with its events.
 */
class PageInfo(val beginTime: Long)
