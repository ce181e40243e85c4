/*
 * Holds one device record read from JSON by Jackson, with each constructor parameter bound to the
 * JSON key of the same name. deviceDesc, firmwareVersion, lastOnlineTime, lastOfflineTime and the
 * four last-update times are nullable and can hold null. Every other field is declared non-null.
 */
package com.solronex.mobile.newenergy.bean

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Field visibility ANY lets Jackson use the backing fields whatever their visibility.
 * ignoreUnknown skips JSON keys that match no property instead of failing, so extra keys in the
 * input do not stop parsing.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Device(@param:JsonProperty("orgId") var orgId: String, @param:JsonProperty("assetId") var assetId: String,
                  @param:JsonProperty("modelId") var modelId: String, @param:JsonProperty("modelIdPath") var modelIdPath: String,
                  @param:JsonProperty("productKey") var productKey: String, @param:JsonProperty("productType") var productType: String,
                  @param:JsonProperty("dataFormat") var dataFormat: String, @param:JsonProperty("deviceKey") var deviceKey: String,
                  @param:JsonProperty("deviceSecret") var deviceSecret: String, @param:JsonProperty("deviceDesc") var deviceDesc: String?,
                  @param:JsonProperty("timezone") var timezone: String, @param:JsonProperty("deviceAttributes") var deviceAttributes: Map<String, String>,
                  @param:JsonProperty("deviceTags") var deviceTags: Map<String, String>, @param:JsonProperty("createTime") var createTime: Long,
                  @param:JsonProperty("status") var status: String, @param:JsonProperty("activeTime") var activeTime: Long,
                  @param:JsonProperty("lastOnlineTime") var lastOnlineTime: Long?, @param:JsonProperty("lastOfflineTime") var lastOfflineTime: Long?,
                  @param:JsonProperty("measurepointLastUpdate") var measurepointLastUpdate: Long?,
                  @param:JsonProperty("eventLastUpdate") var eventLastUpdate: Long?,
                  @param:JsonProperty("attributeLastUpdate") var attributeLastUpdate: Long?,
                  @param:JsonProperty("featureLastUpdate") var featureLastUpdate: Long?,
                  @param:JsonProperty("firmwareVersion") var firmwareVersion: String?)
