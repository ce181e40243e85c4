/*
 * Keeps the whole list of LocalAuthentication entries as one Java-serialized, Base64 string under
 * a single key in private SharedPreferences. Each change reads the full list, edits it in memory
 * and writes it all back through saveLAList. Reading a missing or unreadable value gives an empty
 * list, so callers never get null.
 */
package com.garvorio.cordova.localAuthentication

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class Storage(ctx: Context) {
  private val SPNAME = "com.garvorio.cordova.la.storage"
  private val sharedPrference: SharedPreferences = ctx.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
  private val KEY_LA_SET = "LocalAuthentication.all.LA.setByUser"


  /**
   * Java object serialization, then Base64 with DEFAULT flags. convertStringToSerializable
   * reverses the two steps with the same flags.
   */
  private fun <T: Serializable?> convertSerializableToString(inst: T): String {
    val bo = ByteArrayOutputStream()
    ObjectOutputStream(bo).writeObject(inst)
    val bytes = bo.toByteArray()
    return String(Base64.encode(bytes, Base64.DEFAULT))
  }


  private fun <T: Serializable> convertStringToSerializable(instbase64Str: String): T {
    val bi = ByteArrayInputStream(Base64.decode(instbase64Str.toByteArray(), Base64.DEFAULT))
    val oi = ObjectInputStream(bi)
    return oi.readObject() as T
  }

  /**
   * Only the first pattern-lock entry with a non-zero triedTime is reset. Nothing is written when
   * no entry needs a reset.
   */
  fun resetPartternLockRetridTimeIfPossible() {
    getLocalAuthencications().let { all ->
      if (all.size > 0) {
        // filter returns the same objects held in all, so resetting the first match also changes
        // all before it is saved.
        all.filter { it.type == LocalAuthentication.PATTERN_LOCK && it.triedTime != 0 }?.let {
          if (it.size > 0) {
            it.first().triedTime = 0
            saveLAList(all)
          }
        }
      }
    }
  }


  /**
   * Removes only the first entry of the given type and returns the save result. Returns false when
   * the list is empty or has no match.
   */
  fun deleteDataOfType(type: Int): Boolean {
    getLocalAuthencications().let { all ->
      if (all.size > 0) {
        all.filter { it.type == type }?.let {
          if (it.size > 0) {
            all.remove(it.first())
            return saveLAList(all)
          }
        }
      }
    }
    return false
  }

  /**
   * The last entry matching la.type is removed and la is appended at the end. A list with at most
   * one entry per type stays that way.
   */
  fun addOrReplaceLocalAuthencication(la: LocalAuthentication): Boolean{
    val set = getLocalAuthencications()
    var clashedObj: LocalAuthentication? = null
    set.forEach {
      if (it.type == la.type) {
        clashedObj = it
      }
    }
    if (clashedObj != null) set.remove(clashedObj)
    set.add(la)
    return saveLAList(set)
  }

  /**
   * commit writes synchronously. False is returned only when serialization throws IOException.
   */
  private fun saveLAList(list: ArrayList<LocalAuthentication>): Boolean {
    try {
      val b64String = convertSerializableToString(list)
      sharedPrference.edit().putString(KEY_LA_SET, b64String)
          .commit()
    } catch (e: IOException) {
      e.printStackTrace()
      return false
    }
    return true
  }


  /**
   * The returned list is mutable. The methods above edit it in place and then pass it to
   * saveLAList.
   */
  fun getLocalAuthencications(): ArrayList<LocalAuthentication> {
    return sharedPrference.getString(KEY_LA_SET, null)?.let {
      try {
        convertStringToSerializable<ArrayList<LocalAuthentication>>(it)
      } catch (e: IOException) {
        e.printStackTrace()
        arrayListOf<LocalAuthentication>()
      } catch (e: ClassNotFoundException) {
        e.printStackTrace()
        arrayListOf<LocalAuthentication>()
      }
    } ?: ArrayList<LocalAuthentication>()
  }


  /**
   * Removes every key in this preferences file, not only KEY_LA_SET.
   */
  internal fun clearStorage() {
    sharedPrference.edit().clear()
        .commit()
  }
}
