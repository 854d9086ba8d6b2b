/*
 * Holds a device list for observers and composes the plain-text body of a support email. Device
 * loading goes through the injected repository. loadDevices starts it, and the result goes either
 * to handleResponse, which posts into the LiveData exposed as devices, or to the inherited failure
 * handler. buildSupportEmail writes fixed header sections, each a title, a dashed underline and a
 * value. When an account is given, it then adds the account report from buildReport.
 */
package app.presenter

import base.BaseViewModel
import android.os.Build
import android.text.TextUtils
import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.data.repository.PairedDeviceRepository
import app.data.repository.UseCaseCallbacks
import app.util.JwtDecoder
import com.android.consumerapp.model.user.UserAccount
import com.callador.goldstar.model.PairedDevices
import javax.inject.Inject

open class DeviceSupportViewModel @Inject constructor(
    private val deviceUseCase : PairedDeviceRepository,
) : BaseViewModel() {

    /**
     * Backing holder for the device list. Because results are written with postValue, they can
     * arrive from a background thread, and observers read them through devices.
     */
    private val _device = MutableLiveData<PairedDevices>()
    val devices: MutableLiveData<PairedDevices>
        get() = _device

    fun refreshDevices() {
        deviceUseCase.cancel()
    }

    fun unpairAsset(assetId: String) {
        deviceUseCase.assetId = assetId
    }

    fun handleResponse(device: PairedDevices) {
        _device.postValue(device)
    }

    /**
     * Builds the email text in a fixed order: app name and platform, optional user identifier, app
     * version, environment, OS version, device, optional account report, then the reply marker.
     * USE_VIN is only passed through to buildReport.
     */
    fun buildSupportEmail(appname: String, userAccount: UserAccount?, USE_VIN: Boolean): String {

        val sb = StringBuilder()

        // APP NAME AND PLATFORM
        sb.append(
            "$appname" +
                    " Android"
        )

        // USER IDENTIFIER
        if (userAccount != null) {

            // Prefers the trimmed global id. When it is null or blank, the code falls back to the
            // namespace read from the token, passing an empty string if the token is null. If both
            // are empty, the whole identifier section is left out. Example: global id " abc "
            // gives the line abc.
            if (!userAccount.identity?.user?.globalId?.trim().isNullOrEmpty()) {
                sb.append(
                    "\n\n" +
                            "User Identifier"
                )
                sb.append(
                    "\n" +
                            "-------------"
                )
                sb.append(
                    "\n" +
                            userAccount.identity?.user?.globalId?.trim()
                )
            } else if (!TextUtils.isEmpty(
                    JwtDecoder.getNamespace(userAccount.token ?: "")
                )
            ) {
                sb.append(
                    "\n" +
                            "\n" +
                            "User Identifier"
                )
                sb.append(
                    "\n" +
                            "-------------"
                )
                sb.append(
                    "\n" +
                            JwtDecoder.getNamespace(userAccount.token ?: "")
                )
            }
        }

        // APP VERSION INFO
        sb.append(
            "\n\n" +
                    "App Version"
        )
        sb.append(
            "\n" +
                    "-------------"
        )
        sb.append(
            "\n" +
                    "3.8.0"
        )

        // APP ENVIRONMENT
        sb.append(
            "\n\n" +
                    "Environment"
        )
        sb.append(
            "\n" +
                    "-------------"
        )
        sb.append(
            "\n" +
                    if (!"goldstar".contains("Staging")) "Release" else "Staging"
        )

        // OPERATING SYTEM VERSION
        sb.append(
            "\n\n" +
                    "OS version"
        )
        sb.append(
            "\n" +
                    "------------"
        )
        sb.append(
            "\n" +
                    Build.VERSION.RELEASE
        )

        // DEVICE MANUFACTURER AND MODEL
        sb.append(
            "\n\n" +
                    "Device"
        )
        sb.append(
            "\n" +
                    "-------"
        )
        // Trimming drops the joining space when the manufacturer is empty, so an empty
        // manufacturer with model X yields just X.
        sb.append(
            "\n" +
                    (Build.MANUFACTURER + " " + Build.MODEL).trim()
        )

        // The report appears only for a non-null account and is set off by a dashed rule.
        if (userAccount != null) {
            sb.append(
                "\n\n" +
                        "----------------------" +
                        "\n" +
                        buildReport(userAccount, USE_VIN)
            )
        }

        // Always appended last, so the marker ends the body whichever sections were skipped.
        sb.append(
            "\n\n" +
                    "##- Please type your reply below this line -##\n\n"
        )

        return sb.toString()
    }

    /**
     * Returns the account-specific part of the email. Distinct Identifier is always written, and
     * VIN is written whenever USE_VIN is set. Every other section is added only when its value is
     * non-blank after trimming.
     */
    private fun buildReport(userAccount: UserAccount, USE_VIN: Boolean): String {
        val sb = StringBuilder()

        // BUILD A DISTINCT IDENTIFIER SECTION
        sb.append(
            "\n\n" +
                    "Distinct Identifier"
        )
        sb.append(
            "\n" +
                    "-----------------"
        )
        sb.append(
            "\n" +
                    AnalyticsTracker.getInstance().getUserIdentifier(userAccount)
        )
        if (USE_VIN) {

            // ASSEMBLE DEVICE SERIAL NUMBER INFO
            if (!TextUtils.isEmpty(userAccount.deviceSerial
                    ?.trim())
            ) {
                sb.append(
                    "\n" +
                            "Device Serial Number"
                )
                sb.append(
                    "\n" +
                            "-------\n"
                )
                // The outer check already ensures a non-blank serial, so the untrimmed serial
                // itself is appended here.
                sb.append(
                    if (!TextUtils.isEmpty(
                            userAccount.deviceSerial
                                ?.trim()
                        )
                    ) userAccount.deviceSerial else "\n--\n"
                )
            }

            // ASSEMBLE VIN INFO
            sb.append(
                "\n\n" +
                        "VIN"
            )
            sb.append(
                "\n" +
                        "-------\n"
            )
            // Within this branch VIN is always shown. A null or blank VIN prints a -- placeholder
            // between blank lines; otherwise the untrimmed value is written.
            sb.append(
                if (!TextUtils.isEmpty(
                        userAccount.asset?.vin
                            ?.trim()
                    )
                ) userAccount.asset?.vin else "\n--\n"
            )
        }

        // ASSEMBLE VEHICLE NAME INFO
        val vehicle = StringBuilder("")
        // Year, make and model are joined with single spaces; for example, 2019, Make and Model
        // give 2019 Make Model. The section is skipped only when the joined text is blank, which
        // includes the case of a null asset.
        val asset = userAccount.asset
        if (asset != null) {
            vehicle.append(
                asset.year?.trim()
            )
            vehicle.append(
                " " + asset.make?.trim()
            )
            vehicle.append(
                " " + asset.model?.trim()
            )
        }
        if (!TextUtils.isEmpty(vehicle.toString().trim())) {
            sb.append(
                "\n\n" +
                        "Vehicle Type"
            )
            sb.append(
                "\n" +
                        "--------------\n"
            )
            sb.append(
                vehicle.toString()
            )
        }



        // Name, identifier, email and phone all come from the identity's user. A missing user
        // skips all four sections, and each value is trimmed before being checked and written.
        val user = userAccount.identity?.user
        if (user != null) {

            // ASSEMBLE CONSUMER NAME INFO
            var name = ""
            name += user.firstName?.trim()
            name += " " + user.lastName?.trim()
            // First and last names are joined with a space, and the section appears only when the
            // trimmed result is not empty.
            if (!TextUtils.isEmpty(name.trim())) {
                sb.append(
                    "\n\n" +
                            "Consumer name"
                )
                sb.append(
                    "\n" +
                            "----------------\n"
                )
                sb.append(
                    name
                )
            }

            // ASSEMBLE CONSUMER IDENTIFIER INFO
            if (!user
                    .id?.trim().isNullOrEmpty()
            ) {
                sb.append(
                    "\n\n" +
                            "Consumer identifier"
                )
                sb.append(
                    "\n" +
                            "------------------------\n"
                )
                sb.append(
                    user.id?.trim()
                )
            }

            // ASSEMBLE CONSUMER EMAIL INFO
            if (!user.email?.trim().isNullOrEmpty()) {
                sb.append(
                    "\n\n" +
                            "Consumer email"
                )
                sb.append(
                    "\n" +
                            "------------------\n"
                )
                sb.append(
                    user.email?.trim()
                )
            }

            // ASSEMBLE CONSUMER PHONE NUMBER
            if (!user.phone?.trim().isNullOrEmpty()) {
                sb.append(
                    "\n\n" +
                            "Consumer phone number"
                )
                sb.append(
                    "\n" +
                            "--------------------------\n"
                )
                sb.append(
                    user.phone?.trim()
                )
            }
        }
        return sb.toString()

    }

    /**
     * Starts the repository call. The first lambda receives the result, and fold sends a failure
     * to the inherited handleFailure and a success to handleResponse, which publishes it to
     * devices.
     */
    fun loadDevices() {
        deviceUseCase.runAndReport(
            { it.fold(::handleFailure, ::handleResponse) },
            UseCaseCallbacks.DefaultCallback<PairedDevices>()
        )
    }


}
