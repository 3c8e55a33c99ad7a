package com.sdk.common.model.source

/**
 * Where a page was opened from, as reported with its events.
 */
class SourceInfo(val id: String?)
