/*
 * Holds one home-screen banner entry and lets it travel between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel handle the same seven fields in the same
 * order, so adding or reordering a field means changing both together. equals and hashCode compare
 * exactly those seven fields, so equal beans always produce equal hash codes.
 */
package com.tortalia.cartoon.editor.home.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.editor.resource.BannerType

class HomeBannerBean : Parcelable {

    var bannerId: Int = 0

    var name: String? = null

    var isVip: Boolean = false

    var extra: String? = null

    var uri: Uri? = null

    /**
     * Non-null with no default, so it can only be set through the constructor; it is the one field
     * that cannot be absent after unparceling.
     */
    var resourceType: BannerType

    var isEnabled: Boolean = true

    constructor(
        id: Int,
        nameValue: String?,
        isVipValue: Boolean,
        extraValue: String?,
        uriValue: Uri?,
        resourceType: BannerType,
        isEnabledValue: Boolean
    ) {
        this.bannerId = id
        this.name = nameValue
        this.isVip = isVipValue
        this.extra = extraValue
        this.uri = uriValue
        this.resourceType = resourceType
        this.isEnabled = isEnabledValue
    }

    override fun toString(): String {
        return "id:" + bannerId + ",name:" + name + ",isVip:" + isVip + ",uri:" + uri + ",extra:" + extra + ",resourceType:" + resourceType
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as single bytes, 1 or 0, and the type as a Serializable; the read side
     * in CREATOR must consume them in this exact order or every later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.bannerId)
        parcel.writeString(this.name)
        parcel.writeByte((if (this.isVip) 1 else 0).toByte())
        parcel.writeString(this.extra)
        parcel.writeParcelable(this.uri, flags)
        parcel.writeSerializable(this.resourceType)
        parcel.writeByte((if (this.isEnabled) 1 else 0).toByte())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeBannerBean) return false

        if (bannerId != other.bannerId) return false
        if (name != other.name) return false
        if (isVip != other.isVip) return false
        if (extra != other.extra) return false
        if (uri != other.uri) return false
        if (resourceType != other.resourceType) return false
        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold over all seven fields, with null strings and a null uri
        // counting as 0; for example, bannerId 2 with a null name gives 31 * 2 + 0 = 62 before the
        // next field is added.
        var result = bannerId
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + if (isVip) 1 else 0
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + resourceType.hashCode()
        result = 31 * result + if (isEnabled) 1 else 0
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeBannerBean> = object : Parcelable.Creator<HomeBannerBean> {
            override fun createFromParcel(parcel: Parcel): HomeBannerBean {
                val id = parcel.readInt()
                val nameValue = parcel.readString()
                // Any non-zero byte reads as true, which matches the 1/0 written by writeToParcel.
                val isVipValue = parcel.readByte() != 0.toByte()
                val extraValue = parcel.readString()
                // The Uri class loader is passed so the nested Parcelable can be recreated.
                val uriValue: Uri? = parcel.readParcelable(Uri::class.java.classLoader)
                val resourceType = parcel.readSerializable() as BannerType
                val isEnabledValue = parcel.readByte() != 0.toByte()
                return HomeBannerBean(id, nameValue, isVipValue, extraValue, uriValue, resourceType, isEnabledValue)
            }

            override fun newArray(size: Int): Array<HomeBannerBean?> = arrayOfNulls(size)
        }
    }
}
