/*
 * Mutable outcome holder; msg stays null unless a failing step sets it.
 */
package com.evrenor.lib.hotfix

/**
 * Outcome of loading one patch's classes: successful unless a step marks it failed, with that step's message.
 */
class ApplyPatchResult {
    var isSuccess: Boolean = true
    var msg: String? = null
}
