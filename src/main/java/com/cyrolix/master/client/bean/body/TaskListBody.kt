/*
 * Mutable holder; identerId starts empty and identUris starts as an empty array, never null.
 */
package com.cyrolix.master.client.bean.body

/**
 * The orders handed to one identer as a task: the identer's id and one order uri per order.
 */
class TaskListBody {
    var identerId: String = ""
    var identUris: Array<String> = arrayOf()
}
