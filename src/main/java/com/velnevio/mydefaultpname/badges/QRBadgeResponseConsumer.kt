/*
 * Maps badge upload results and errors to QrScanStatus on the view model's LiveData, so observers
 * get one stream for both.
 */
package com.velnevio.mydefaultpname.badges

import com.velnevio.mydefaultpname.qrcodes.QrScanStatus
import io.reactivex.rxjava3.functions.Consumer

// type 0 handles a response, any other type handles an error
class QRBadgeResponseConsumer(
    private val viewModel: QRBadgeViewModel,
    private val type: Int
) : Consumer<Any> {

    override fun accept(t: Any) {
        when (type) {
            0 -> {
                val response = t as QRBadgeResponse
                // Setting value directly needs the main thread, which the view model's observeOn
                // provides.
                viewModel.responseData.value = QrScanStatus.of(response)
            }
            else -> {
                val error = t as Throwable
                error.printStackTrace()
                // Errors become a synthetic reply with status -1, using a fixed fallback text when
                // the error has no message.
                val errorResponse = QRBadgeResponse(
                    "error", -1, error.localizedMessage ?: "Errpr Occured"
                )
                viewModel.responseData.value = QrScanStatus.of(errorResponse)
            }
        }
    }
}
