/*
 * Builds map marker bitmaps and picks icon resources and display text for user accounts. Icon
 * lookups index into three fixed resource arrays: the primary and tertiary sets wrap an account id
 * by modulo, while the secondary set is chosen through an AccountType that accountTypeOf derives
 * from a position. describeAccount copies asset fields into an AssetData, then falls back through
 * email and username to build a formatted string. Everything lives in the companion object, so
 * callers need no instance, and no mutable state is shared.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import app.config.AppConfig
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.android.consumerapp.model.AssetData
import com.android.consumerapp.model.user.UserAccount

abstract class AccountStyles {

    companion object {

        /**
         * Copies only color, make, year and model from the account's asset, leaving each null when
         * the account has no asset, so describeAccount can ask AssetData for its text.
         */
        private fun toAssetData(userAccount: UserAccount): AssetData {
            val tmpAssetData = AssetData()
            tmpAssetData.color = userAccount.asset?.color
            tmpAssetData.make = userAccount.asset?.make
            tmpAssetData.year = userAccount.asset?.year
            tmpAssetData.model = userAccount.asset?.model
            return tmpAssetData
        }

        // Drawable resource ids, picked by account index
        private val primaryIcons: IntArray = intArrayOf(
            2131230975,
            2131231083,
            2131231028,
            2131230973,
        )

        /**
         * Draws the drawable into an ARGB_8888 bitmap at its intrinsic size and wraps it for use
         * on a map, or returns null when the resource cannot be resolved.
         */
        fun loadIconBitmap(
            resId: Int,
            context: Context,
        ): BitmapDescriptor? {
            val drawable = ContextCompat.getDrawable(context, resId) ?: return null
            // A drawable starts with empty bounds and would draw nothing, so the bounds must cover
            // the whole bitmap before drawing.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }

        private val secondaryIcons: IntArray = intArrayOf(
            2131231029,
            2131231082,
            2131231027,
            2131230972,
        )

        private val tertiaryIcons: IntArray = intArrayOf(
            2131231134,
            2131231135,
            2131231136,
            2131231137,
        )

        /**
         * Takes the first non-empty value from the asset text, the identity email and the
         * username, and formats it into one string resource. A null account, or one where all
         * three are empty, gets the other, argument-free string. For example, an account with no
         * asset text, an empty email and the username "sam" yields the formatted string with
         * "sam".
         */
        fun describeAccount(userAccount: UserAccount?, context: Context): String {
            var email: String? = ""
            userAccount?.run {
                val tmpAssetData = toAssetData(this)
                if (!tmpAssetData.getAssetData().isNullOrEmpty()) {
                    email = tmpAssetData.getAssetData()
                } else {
                    if (!userAccount.identity?.user?.email.isNullOrEmpty()) {
                        email = userAccount.identity?.user?.email
                    } else {
                        if (!userAccount.identity?.user?.username.isNullOrEmpty()) {
                            email = userAccount.identity?.user?.username
                        }

                    }
                }
                // email keeps its initial empty value when no source matched, so this check sends
                // that case to the fallback below.
                if (!email.isNullOrEmpty()) {
                    return context.getString(2131952402, email)
                }

            }
            return context.getString(2131952401)
        }

        /**
         * Maps positions 0 to 3 onto the four account types, and any other index, negatives
         * included, gives NOT_SET.
         */
        fun accountTypeOf(index: Int): AccountType {
            return when (index) {
                0 -> AccountType.PRIMARY
                1 -> AccountType.SECONDARY_1
                2 -> AccountType.SECONDARY_2
                3 -> AccountType.SECONDARY_3
                else -> {
                    AccountType.NOT_SET
                }
            }
        }

        /**
         * Wraps the id by the array size, so with four icons id 4 gives the first icon and id 5
         * the second.
         */
        fun getPrimaryIconAt(accountId: Int): Int {
            return primaryIcons[accountId % primaryIcons.size]
        }



        fun getTertiaryIconFor(accountId: Int, accounts: List<*>): Int {
            // A list whose size equals AppConfig.maxAccountCount gets a tertiary icon for any id.
            // Otherwise only ids below the list size get one, and the rest get the fixed fallback
            // drawable.
            return if (accounts.size == AppConfig.maxAccountCount) {
                tertiaryIcons[accountId % tertiaryIcons.size]
            } else {
                // For example, with three accounts id 2 gets tertiaryIcons[2], while id 3 gets the
                // fallback.
                return if (accountId < accounts.size) {
                    tertiaryIcons[accountId % tertiaryIcons.size]
                } else
                    2131230949
            }
        }

        /**
         * NOT_SET gets a fixed fallback drawable, and other types pick from secondaryIcons by
         * their index, wrapped by the array size.
         */
        fun getSecondaryIconFor(accountType: AccountType): Int {
            return if (accountType != AccountType.NOT_SET) {
                secondaryIcons[accountType.index % secondaryIcons.size]
            } else
                2131231297
        }


    }
}
