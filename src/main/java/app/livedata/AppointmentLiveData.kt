package app.livedata

import androidx.lifecycle.MutableLiveData

/**
 * LiveData the GalriVo view models post their results to.
 */
open class AppointmentLiveData<T> : MutableLiveData<T>()
