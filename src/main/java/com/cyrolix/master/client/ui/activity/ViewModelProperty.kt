/*
 * Delegate that resolves a LoginViewModel from the owning activity's ViewModelProvider each time
 * the property is read.
 */
package com.cyrolix.master.client.ui.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyrolix.master.client.viewmodel.LoginViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewModelProperty : ReadOnlyProperty<FragmentActivity, LoginViewModel> {

    override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): LoginViewModel {
        return provideViewModel(thisRef, property)
    }

    private fun provideViewModel(fragmentActivity: FragmentActivity, property: KProperty<*>): LoginViewModel {
        // Returns the instance held in the activity's store, so all reads share one.
        return ViewModelProvider(fragmentActivity).get(LoginViewModel::class.java)
    }
}
