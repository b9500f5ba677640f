/*
 * Holds one user record as Gson parses it from a JSON object whose keys match the @SerializedName
 * values. Every field is nullable because any key may be missing or null in the response.
 * toAppUser copies the record into a new AppUser, turning each null string into "" and each null
 * number into 0, so the AppUser setters never get null. Because every property is private,
 * toAppUser, getAccountID and getIsActive are the only ways other code reads this data.
 */
package com.velnevio.mydefaultpname.json.model.appusers

import com.velnevio.mydefaultpname.appusers.AppUser
import com.google.gson.annotations.SerializedName

/**
 * Gson assigns each field by the JSON key named in its annotation, so a key missing from the
 * response leaves that field null. The code here must handle null for every field, whatever
 * Kotlin's declared type would suggest.
 */
data class AppUserResponseData(
    @SerializedName("AccountID")
    private val accountID: String?,
    @SerializedName("AccountKey")
    private val accountKey: String?,
    @SerializedName("Modified")
    private val modified: Int?,
    @SerializedName("AccountUnixStamp")
    private val accountUnixStamp: Int?,
    @SerializedName("IsActive")
    private val isActive: Boolean?,
    @SerializedName("Share")
    private val share: Boolean?,
    @SerializedName("Prefix")
    private val prefix: String?,
    @SerializedName("FirstName")
    private val firstName: String?,
    @SerializedName("MiddleName")
    private val middleName: String?,
    @SerializedName("LastName")
    private val lastName: String?,
    @SerializedName("Suffix")
    private val suffix: String?,
    @SerializedName("Position")
    private val position: String?,
    @SerializedName("Organization")
    private val organization: String?,
    @SerializedName("PhotoFlagHide")
    private val photoFlagHide: Boolean?,
    @SerializedName("PhotoFileName")
    private val photoFileName: String?,
    @SerializedName("PhotoLocation")
    private val photoLocation: String?,
    @SerializedName("PhotoURL")
    private val photoURL: String?,
    @SerializedName("Pronouns")
    private val pronouns: String?,
    @SerializedName("City")
    private val city: String?,
    @SerializedName("State")
    private val state: String?,
    @SerializedName("Country")
    private val country: String?,
    @SerializedName("Credentials")
    private val credentials: String?,
    @SerializedName("EmailCore")
    private val emailCore: String?,
    @SerializedName("Email")
    private val email: String?,
    @SerializedName("EmailLR")
    private val emailLR: String?,
    @SerializedName("PhoneOffice")
    private val phoneOffice: String?,
    @SerializedName("PhoneMobile")
    private val phoneMobile: String?,
    @SerializedName("PhoneOfficeLR")
    private val phoneOfficeLR: String?,
    @SerializedName("PhoneMobileLR")
    private val phoneMobileLR: String?,
    @SerializedName("LinkedIn")
    private val linkedIn: String?,
    @SerializedName("X")
    private val x: String?,
    @SerializedName("Facebook")
    private val facebook: String?,
    @SerializedName("Website")
    private val website: String?,
    @SerializedName("Blog")
    private val blog: String?,
    @SerializedName("Biography")
    private val biography: String?,
    @SerializedName("CustomField1")
    private val customField1: String?,
    @SerializedName("CustomField2")
    private val customField2: String?,
    @SerializedName("CustomField3")
    private val customField3: String?,
    @SerializedName("CustomField4")
    private val customField4: String?,
    @SerializedName("CustomField5")
    private val customField5: String?,
    @SerializedName("CustomField6")
    private val customField6: String?,
    @SerializedName("CustomField7")
    private val customField7: String?,
    @SerializedName("CustomField8")
    private val customField8: String?,
    @SerializedName("CustomField9")
    private val customField9: String?,
    @SerializedName("CustomField10")
    private val customField10: String?,
    @SerializedName("RibbonIDs")
    private val ribbonIDs: String?,
    @SerializedName("RegistrationID")
    private val registrationID: String?,
    @SerializedName("MemberID")
    private val memberID: String?,
    @SerializedName("UserName")
    private val userName: String?,
    @SerializedName("FirstNameCore")
    private val firstNameCore: String?,
    @SerializedName("MiddleNameCore")
    private val middleNameCore: String?,
    @SerializedName("LastNameCore")
    private val lastNameCore: String?
) {

    // Each call builds a fresh AppUser and fills it field by field from this record. The record
    // itself is never changed, so calling this twice yields two separate users with equal values.
    fun toAppUser(): AppUser {
        val user = AppUser()
        user.setAccountID(accountID ?: "")
        // The Int is widened to Long for the setter, and null becomes 0L. For example, 42 becomes
        // 42L.
        user.setAppUserModified((modified ?: 0).toLong())
        // The stamp is stored as decimal text, and null becomes "0". For example, 1500 becomes
        // "1500".
        user.setAccountUNIXstamp((accountUnixStamp ?: 0).toString())
        // share is a Boolean?, so only true gives "1". Both false and null fall to the else branch
        // and give "0".
        if (share == true) {
            user.setShareStatus("1")
        } else {
            user.setShareStatus("0")
        }
        user.setFirstName(firstName ?: "")
        user.setLastName(lastName ?: "")
        user.setFirstNameCore(firstNameCore ?: "")
        user.setLastNameCore(lastNameCore ?: "")
        user.setPosition(position ?: "")
        user.setOrganization(organization ?: "")
        // The photo value comes from the PhotoURL key; PhotoFileName and PhotoLocation are not
        // read here.
        user.setPhoto(photoURL ?: "")
        user.setPronouns(pronouns ?: "")
        user.setCity(city ?: "")
        user.setState(state ?: "")
        user.setCountry(country ?: "")
        user.setEmailCore(emailCore ?: "")
        user.setEmail(email ?: "")
        user.setLrEmail(emailLR ?: "")
        user.setOfficePhone(phoneOffice ?: "")
        user.setCellPhone(phoneMobile ?: "")
        user.setLrOfficePhone(phoneOfficeLR ?: "")
        user.setLrCellPhone(phoneMobileLR ?: "")
        user.setLinkedIn(linkedIn ?: "")
        // The JSON key "X" is stored through the Twitter setter.
        user.setTwitter(x ?: "")
        user.setFacebook(facebook ?: "")
        user.setWebsite(website ?: "")
        user.setBlog(blog ?: "")
        user.setBio(biography ?: "")
        user.setCustom1(customField1 ?: "")
        user.setCustom2(customField2 ?: "")
        user.setCustom3(customField3 ?: "")
        user.setCustom4(customField4 ?: "")
        user.setCustom5(customField5 ?: "")
        user.setCustom6(customField6 ?: "")
        user.setCustom7(customField7 ?: "")
        user.setCustom8(customField8 ?: "")
        user.setCustom9(customField9 ?: "")
        user.setCustom10(customField10 ?: "")
        // RibbonIDs is copied as one string, exactly as received, without being split into
        // separate IDs.
        user.setRibbonIDs(ribbonIDs ?: "")
        user.setRegID(registrationID ?: "")
        user.setMemberID(memberID ?: "")
        user.setUsername(userName ?: "")
        return user
    }

    // Returns the raw value, which is null when the key was absent. toAppUser would give "" in
    // that case, so callers of this getter must check for null themselves.
    fun getAccountID(): String? {
        return accountID
    }

    // Returns null when the IsActive key was absent. Callers should treat null as a separate case
    // from false, since this value is not copied into AppUser.
    fun getIsActive(): Boolean? {
        return isActive
    }
}
