/*
 * Abstract view model base that adds nothing beyond ViewModelX.
 */
package com.evrenor.lib.common.base

import com.brabenor.wpt.lib.httpx.async.ViewModelX

abstract class BaseDslViewModel : ViewModelX()
