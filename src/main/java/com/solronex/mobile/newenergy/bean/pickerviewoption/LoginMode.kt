/*
 * Chooses plain portal login or password-verification mode for LoginActivity.
 */
package com.solronex.mobile.newenergy.bean.pickerviewoption

enum class LoginMode {
    Normal, PwdVerify
}
