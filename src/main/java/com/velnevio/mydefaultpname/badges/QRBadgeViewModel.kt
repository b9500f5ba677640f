/*
 * Sends scanned badge data through QRBadgeRepository and publishes the outcome as LiveData for the
 * screen.
 */
package com.velnevio.mydefaultpname.badges

import androidx.lifecycle.MutableLiveData
import app.velrivik.LeadCallable
import app.slideshow.BaseViewModel
import com.velnevio.mydefaultpname.qrcodes.QrScanStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class QRBadgeViewModel : BaseViewModel() {

    val responseData = MutableLiveData<QrScanStatus>()

    private val repository = QRBadgeRepository()

    fun sendBadgeData(data: QRBadgeScannedEvent) {
        // The repository call starts only after LeadCallable(5) completes. Work runs on the io
        // scheduler and results return on the main thread, where a consumer sets responseData.
        // Errors from either step go to the type-1 consumer.
        Completable.fromCallable(LeadCallable(5)).andThen(
            repository.sendBadgeQRData(
                data.badging,
                data.appTurbo
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                QRBadgeResponseConsumer(this, 0),
                QRBadgeResponseConsumer(this, 1)
            )
    }
}
