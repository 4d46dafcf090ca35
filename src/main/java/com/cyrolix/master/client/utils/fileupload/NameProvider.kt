/*
 * Wraps a NameSupplier and returns its name on every call.
 */
package com.cyrolix.master.client.utils.fileupload

class NameProvider constructor(private val key: NameSupplier) {
    interface NameSupplier{
        fun getName(): String
    }

    fun getFileName():String{
        return key.getName()
    }
}
