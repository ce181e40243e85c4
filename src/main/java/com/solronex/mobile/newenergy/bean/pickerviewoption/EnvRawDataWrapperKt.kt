/*
 * Special SSOLoginUrl values checked by isSSOHidden and isPerfomDefaultSSOAction.
 */
package com.solronex.mobile.newenergy.bean.pickerviewoption

const val SSO_CONFIG_HIDDEN = "HIDDEN"

const val SSO_CONFIG_DEFAULT = "DEFAULT"
