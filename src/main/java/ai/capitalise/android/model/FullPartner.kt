/*
 * Holds one configuration record as plain mutable flags, counts, URLs and lists, plus two private
 * inputs, a text map and a list of extra credential strings, which are read only through derived
 * getters and functions. Nothing in the class assigns the properties beyond their initial
 * defaults, so they carry whatever was stored into the object. Each text accessor looks up one
 * fixed key in the map on every call and returns a fallback, usually an empty string, when the map
 * or the key is absent. The two extra credential getters reparse the first list entry as JSON on
 * every access, and one of them passes its Values element to Gson with the token type declared
 * beside this class.
 */
package ai.capitalise.android.model

import com.google.gson.Gson
import org.json.JSONObject

/**
 * Suppresses the property-naming lint check for the whole class; it has no effect at runtime.
 */
@Suppress("PropertyName")
class FullPartner {
    /**
     * The Boolean flags in this class start false and the Int counts start 0. An object whose
     * fields were never filled therefore reads as every flag off and every count zero, except
     * where a getter substitutes a value.
     */
    var autoExecutionConnection: Boolean = false
    var allowEmailUpdate: Boolean = false
    var name: String? = null
    /**
     * The custom getter turns a stored null into an empty string, so reads never return null even
     * though the type is nullable. Assigning null is still allowed and simply reads back as empty,
     * so test for empty rather than null to detect an unset endpoint.
     */
    var signalREndpoint: String? = null
        get() = field ?: ""
    var webAppBaseUrl: String? = null
    var backTestApiBaseUrl: String? = null
    var enableBackTestMode: Boolean = false
    var backTestDefaultPerformanceDays: Int = 0
    var backTestDefaultPageSize: Int = 0
    /**
     * The flag and the reset URL are stored side by side with no link between them; unlike
     * hasSignUp for signup, no method here combines the two.
     */
    var passwordResetDisabled: Boolean = false
    var passwordResetUrl: String? = null
    var signupUrl: String? = null
    var strategyTemplatesUrl: String? = null
    /**
     * Kept as a raw string, as is each entry of invalidVersions below; this class does no version
     * parsing or comparison with them.
     */
    var minVersion: String? = null
    var blockGuestMode: Boolean = false
    var invalidVersions: List<String>? = null
    var supportHoldings: Boolean = false
    var userAgreementFields: List<UserAgreementField>? = null
    /**
     * Private source for every text accessor below, and the only map getTextByKey reads. Nothing
     * in the class assigns it after construction, so it stays null unless something that can reach
     * private fields sets it.
     */
    private var texts: Map<String, String>? = null

    /**
     * The lobby strings are plain properties rather than entries of the text map, so they have no
     * fallback and read as null when unset, unlike the map-backed accessors that return an empty
     * string.
     */
    var partnerLobbyTitle: String? = null
    var partnerLobbyBodyTitle: String? = null
    var partnerLobbyBody: String? = null
    var partnerLobbyOpenAccountText: String? = null
    var partnerLobbyOpenAccountLink: String? = null
    var partnerLobbyDontHaveAccount: String? = null
    var partnerLobbyLoginCta: String? = null
    var partnerLobbySignUpCta: String? = null
    // An unset value (0) falls back to 7 days
    var examplePageDefaultPerformanceDays: Int = 0
        get() = if (field == 0) 7 else field
    var examplePageMainTabsSelectedDefault: String? = null
    var examplePageMainTabsEnabled: ArrayList<String>? = null
    /**
     * Unlike examplePageDefaultPerformanceDays, this count has no getter fallback and reads 0 when
     * unset; the back-test counts above behave the same way.
     */
    var examplePageDefaultPageSize: Int = 0
    var displayBuyingPower: Boolean = false
    var examplesPageNewApproved: Boolean = false
    var headerConvertToRealEncouragementEnabled: Boolean = false
    var timelineConvertToRealEncouragementEnabled: Boolean = false
    var convertToRealEncouragementEnabled: Boolean = false
    var signupDisabled: Boolean = false
    var intercomAppId: String? = null
    var intercomApiKey: String? = null
    var enableIntercom: Boolean = false
    var demoCredentialValues: Set<String>? = null
    var userNotificationAppId: String? = null
    var executionProviders: List<TradingAccount>? = null
    /**
     * Stored independently of executionProviders; this class does not derive it from the size of
     * that list.
     */
    var multipleExecutionProviders: Boolean = false
    var executionBasedLogin: Boolean = false
    /**
     * The only list here that starts as an empty, non-null ArrayList, so readers can iterate it
     * without a null check. The declared type lets a new list be assigned but not null.
     */
    var userNotificationMediaTypes: ArrayList<String> = arrayListOf()
    var userNotificationTypes: ArrayList<SettingsNotificationEdit>? = null
    var signInTypeKeyName: String? = null
    /**
     * Private input for staticDropDownExtraCredentials and labelExtraCredentials. Both read only
     * element 0 and treat it as JSON object text, so this class ignores any further entries.
     */
    private var extraCredentialFields: List<String>? = null
    var mixPanelProjectId: String? = null
    var phoneEnabled: Boolean = false
    var phoneRequired: Boolean = false
    var emailMandatory: Boolean = false
    var phoneVerificationRequired: Boolean = false
    var mobileDefaultPage: String? = null


    /**
     * Both conditions must hold: a signup URL of at least one character and signupDisabled false.
     * For example, a URL "x" with signupDisabled true gives false, and an empty or null URL gives
     * false whatever the flag says.
     */
    fun hasSignUp(): Boolean {
        return !signupUrl.isNullOrEmpty() && signupDisabled.not()
    }

    /**
     * Recomputed on every read, with no caching. A null or empty list returns a new empty set at
     * once. Otherwise element 0 is parsed as a JSON object, and if it has a Values key, that
     * value's JSON text goes to Gson with the Set<String> token. Example: {"Values":["A","B","A"]}
     * yields a set of A and B, with the duplicate collapsing. A missing Values, a Values of JSON
     * null (its text "null" makes Gson return null) and any thrown exception all give an empty
     * set.
     */
    @Suppress("UNCHECKED_CAST")
    val staticDropDownExtraCredentials: Set<String> get() {
        if (extraCredentialFields == null || extraCredentialFields!!.isEmpty()) return hashSetOf()
        try {
            // The empty-string fallback for a null first entry cannot parse as a JSON object. Such
            // an entry therefore ends in the catch below as a parse error instead of reaching
            // Gson.
            val json = JSONObject(extraCredentialFields?.get(0) ?: "")
            if (json.has("Values")) {
                val gson = Gson();
                // toString on the org.json value produces its JSON text, which Gson reads again.
                // The token supplies the full generic type Set<String> that a plain class literal
                // would not carry.
                val result = gson.fromJson<Set<String?>>(json.get("Values").toString(), StaticDropDownExtraCredentialsFieldsToken().type)
                if (result != null)
                    // The unchecked cast only changes the static element type; no element is
                    // inspected at runtime.
                    return result as Set<String>
            }
            return hashSetOf()
        }
        catch (e: Exception){
            // Catching Exception keeps this getter from throwing. Syntax errors from org.json and
            // Gson parse failures, such as a Values that is a plain string instead of an array,
            // both yield an empty set here.
            return hashSetOf()
        }
    }

    /**
     * Parses the same first entry again, independently of staticDropDownExtraCredentials, and
     * returns its Label value when present. A null or empty list, a null first entry, unparseable
     * text or a missing Label all give an empty string, so callers cannot tell a missing label
     * from a blank one. Example: {"Label":"Account","Values":["A"]} yields Account here, while the
     * other getter yields a set of A.
     */
    val labelExtraCredentials: String get() {
        if (extraCredentialFields == null || extraCredentialFields!!.isEmpty()) return ""
        try {
            val json = JSONObject(extraCredentialFields?.get(0)?: "")
            if (json.has("Label")) {
                return json.getString("Label")
            }
            return ""
        }
        catch (e: Exception){
            return ""
        }
    }

    /**
     * Every text accessor in this class follows this shape: when texts is null or lacks the key,
     * the fallback is returned; otherwise the map's value is returned. The containsKey test
     * applies the fallback only to an absent key, so a present key is returned as stored,
     * including an empty string. The indexed map read is typed String?, which is why these
     * accessors are declared nullable even where the fallback is non-null.
     */
    val examplesDisclaimerShort: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("examplesDisclaimerShort")){
                texts!!["examplesDisclaimerShort"]
            } else
                ""
        } else
            ""
    }
    /**
     * Unlike its neighbours, this lookup falls back to null rather than an empty string, so an
     * absent value shows up as null to a caller.
     */
    fun getSignUpDisabledButtonUrl(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("signUpDisabledButtonUrl")){
                texts!!["signUpDisabledButtonUrl"]
            } else
                null
        } else
            null
    }

    /**
     * Independent of the two examples disclaimer keys on either side; each of the three falls back
     * to an empty string on its own.
     */
    val disclaimer: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("disclaimer")){
                texts!!["disclaimer"]
            } else
                ""
        } else
            ""
    }

    val examplesDisclaimerFull: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("examplesDisclaimerFull")){
                texts!!["examplesDisclaimerFull"]
            } else
                ""
        } else
            ""
    }

    /**
     * The tooltip title and body read keys separate from passwordTooltipText further down. All
     * three fall back to an empty string, so any subset can be filled.
     */
    fun getPasswordTooltipTitle(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("passwordTooltipTitle")){
                texts!!["passwordTooltipTitle"]
            } else
                ""
        } else
            ""
    }


    fun getPasswordTooltipBody(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("passwordTooltipBody")){
                texts!!["passwordTooltipBody"]
            } else
                ""
        } else
            ""
    }


    /**
     * These three sign-in messages are plain functions rather than properties but behave like the
     * property accessors. An empty result can mean no map, no key or an empty stored message.
     */
    fun getSignInInvalidDataMsg(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("signInInvalidDataMsg")){
                texts!!["signInInvalidDataMsg"]
            } else
                ""
        } else
            ""
    }

    fun getSignInUserNameRequiredMsg(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("signInUserNameRequiredMsg")){
                texts!!["signInUserNameRequiredMsg"]
            } else
                ""
        } else
            ""
    }

    fun getSignInPasswordRequiredMsg(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("signInPasswordRequiredMsg")){
                texts!!["signInPasswordRequiredMsg"]
            } else
                ""
        } else
            ""
    }

    /**
     * The sign-in header comes with three subheader variants under distinct keys. This class only
     * returns each one and does not choose between them.
     */
    val signInHeader: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signInHeader")){
                texts!!["signInHeader"]
            } else
                ""
        } else
            ""
    }

    val signInSubHeaderExistingUserTriedSignup: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signInSubHeaderExistingUserTriedSignup")){
                texts!!["signInSubHeaderExistingUserTriedSignup"]
            } else
                ""
        } else
            ""
    }

    val signInSubHeaderHasAccountActivationToken: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signInSubHeaderHasAccountActivationToken")){
                texts!!["signInSubHeaderHasAccountActivationToken"]
            } else
                ""
        } else
            ""
    }

    val signInSubHeader: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signInSubHeader")){
                texts!!["signInSubHeader"]
            } else
                ""
        } else
            ""
    }

    /**
     * Sign-in and sign-up labels come from different keys, so filling signInUserNameLabel does not
     * fill usernameLabel further down, and the reverse also holds.
     */
    val signInUserNameLabel: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signInUserNameLabel")){
                texts!!["signInUserNameLabel"]
            } else
                ""
        } else
            ""
    }

    val signInUserNameError: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signInUserNameError")){
                texts!!["signInUserNameError"]
            } else
                ""
        } else
            ""
    }

    val signInPasswordLabel: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signInPasswordLabel")){
                texts!!["signInPasswordLabel"]
            } else
                ""
        } else
            ""
    }

    val signInPasswordError: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signInPasswordError")){
                texts!!["signInPasswordError"]
            } else
                ""
        } else
            ""
    }

    val forgotPassword: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("forgotPassword")){
                texts!!["forgotPassword"]
            } else
                ""
        } else
            ""
    }

    /**
     * The key starts with a capital F, unlike the lowercase forgotPassword key above. Map lookups
     * match key text exactly, so an entry stored under forgotPasswordLink would not be found here.
     */
    fun getForgotPasswordLink(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("ForgotPasswordLink")){
                texts!!["ForgotPasswordLink"]
            } else
                ""
        } else
            ""
    }

    val wrongCredentialsError: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("wrongCredentialsError")){
                texts!!["wrongCredentialsError"]
            } else
                ""
        } else
            ""
    }

    val sendButton: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("sendButton")){
                texts!!["sendButton"]
            } else
                ""
        } else
            ""
    }

    /**
     * Reads the key signupText_New, whose spelling differs from the function name; only the exact
     * key text matters for the lookup.
     */
    fun getSignuptextNew(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("signupText_New")){
                texts!!["signupText_New"]
            } else
                ""
        } else
            ""
    }

    /**
     * Falls back to a single hyphen rather than an empty string, so an unset subheader reads as
     * "-". A stored empty string is still returned as empty.
     */
    val signUpSubHeader: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signUpSubHeader")){
                texts!!["signUpSubHeader"]
            } else
                "-"
        } else
            "-"
    }

    val signUpHeader: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signUpHeader")){
                texts!!["signUpHeader"]
            } else
                ""
        } else
            ""
    }

    val signUpSubHeaderHasAccountActivationToken: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signUpSubHeaderHasAccountActivationToken")){
                texts!!["signUpSubHeaderHasAccountActivationToken"]
            } else
                ""
        } else
            ""
    }

    val usernameLabel: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("usernameLabel")){
                texts!!["usernameLabel"]
            } else
                ""
        } else
            ""
    }

    val emailLabel: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("emailLabel")){
                texts!!["emailLabel"]
            } else
                ""
        } else
            ""
    }

    val phoneLabel: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("phoneLabel")){
                texts!!["phoneLabel"]
            } else
                ""
        } else
            ""
    }

    val signUpEmailError: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signUpEmailError")){
                texts!!["signUpEmailError"]
            } else
                ""
        } else
            ""
    }

    val signUpPasswordLabel: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signUpPasswordLabel")){
                texts!!["signUpPasswordLabel"]
            } else
                ""
        } else
            ""
    }

    val passwordTooltipText: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("passwordTooltipText")){
                texts!!["passwordTooltipText"]
            } else
                ""
        } else
            ""
    }

    val signUpPasswordError: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signUpPasswordError")){
                texts!!["signUpPasswordError"]
            } else
                ""
        } else
            ""
    }

    /**
     * The terms, marketing and privacy checkbox texts each come from their own key. A checkbox
     * text, its link and its missing-field error are independent entries, so one can be set while
     * another falls back to empty.
     */
    fun getTermsCheckboxText(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("termsCheckboxText")){
                texts!!["termsCheckboxText"]
            } else
                ""
        } else
            ""
    }

    fun getTermsCheckboxLink(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("termsCheckboxLink")){
                texts!!["termsCheckboxLink"]
            } else
                ""
        } else
            ""
    }

    fun getTermsCheckboxMissingError(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("termsCheckboxMissingError")){
                texts!!["termsCheckboxMissingError"]
            } else
                ""
        } else
            ""
    }

    fun getMarketingEmailCheckbox(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("marketingEmailCheckbox")){
                texts!!["marketingEmailCheckbox"]
            } else
                ""
        } else
            ""
    }

    fun getPrivacyPolicyCheckboxShort(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("privacyPolicyCheckboxShort")){
                texts!!["privacyPolicyCheckboxShort"]
            } else
                ""
        } else
            ""
    }

    fun getPrivacyPolicyCheckboxFull(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("privacyPolicyCheckboxFull")){
                texts!!["privacyPolicyCheckboxFull"]
            } else
                ""
        } else
            ""
    }

    fun getPrivacyPolicyCheckboxFullMissingError(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("privacyPolicyCheckboxFullMissingError")){
                texts!!["privacyPolicyCheckboxFullMissingError"]
            } else
                ""
        } else
            ""
    }

    val signUpSendButton: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("signUpSendButton")){
                texts!!["signUpSendButton"]
            } else
                ""
        } else
            ""
    }

    fun getSigninTextButton(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("signinTextButton")){
                texts!!["signinTextButton"]
            } else
                ""
        } else
            ""
    }

    /**
     * The accessors from here through securedConnectionSupportCTA read keys prefixed with
     * external, though their own names drop that prefix. externalSecuredConnectionOpenAccountLink
     * is the one that keeps it, so a renamed key must keep the external form to be found.
     */
    fun getSecuredConnectionHeader(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionHeader")){
                texts!!["externalSecuredConnectionHeader"]
            } else
                ""
        } else
            ""
    }

    val securedConnectionSubHeader: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionSubHeader")){
                texts!!["externalSecuredConnectionSubHeader"]
            } else
                ""
        } else
            ""
    }

    val securedConnectionInstructions: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionInstructions")){
                texts!!["externalSecuredConnectionInstructions"]
            } else
                ""
        } else
            ""
    }

    val securedConnectionRequirements: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionRequirements")){
                texts!!["externalSecuredConnectionRequirements"]
            } else
                ""
        } else
            ""
    }

    val securedConnectionOpenAccount: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionOpenAccount")){
                texts!!["externalSecuredConnectionOpenAccount"]
            } else
                ""
        } else
            ""
    }

    val securedConnectionCtaText: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionCtaText")){
                texts!!["externalSecuredConnectionCtaText"]
            } else
                ""
        } else
            ""
    }

    val securedConnectionCtaLink: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionCtaLink")){
                texts!!["externalSecuredConnectionCtaLink"]
            } else
                ""
        } else
            ""
    }

    val externalSecuredConnectionOpenAccountLink: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionOpenAccountLink")){
                texts!!["externalSecuredConnectionOpenAccountLink"]
            } else
                ""
        } else
            ""
    }

    /**
     * The key read here is externalSecuredConnectionAlreadySentTitle, which is not the property
     * name with the prefix added. The text property below pairs with
     * externalSecuredConnectionAlreadySentText the same way.
     */
    val securedConnectionAlreasySentTitle: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionAlreadySentTitle")){
                texts!!["externalSecuredConnectionAlreadySentTitle"]
            } else
                ""
        } else
            ""
    }

    val securedConnectionAlreasySentText: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionAlreadySentText")){
                texts!!["externalSecuredConnectionAlreadySentText"]
            } else
                ""
        } else
            ""
    }

    val securedConnectionSupportText: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionSupportText")){
                texts!!["externalSecuredConnectionSupportText"]
            } else
                ""
        } else
            ""
    }

    val securedConnectionSupportCTA: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("externalSecuredConnectionSupportCTA")){
                texts!!["externalSecuredConnectionSupportCTA"]
            } else
                ""
        } else
            ""
    }


    /**
     * The login-credentials texts come in three parallel sets, for a new, a renewed and an expired
     * connection. Each set has a header, subheader, open-account text, link text, link, form
     * title, submit button and wrong-credentials error under its own key. The new-connection set
     * also adds instruction texts and username and password field labels.
     */
    val partnerLoginCredentialsConnectionHeader: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsConnectionHeader")){
                texts!!["partnerLoginCredentialsConnectionHeader"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsSecuredConnectionSubHeader: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsSecuredConnectionSubHeader")){
                texts!!["partnerLoginCredentialsSecuredConnectionSubHeader"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsSecuredConnectionInstructions: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsSecuredConnectionInstructions")){
                texts!!["partnerLoginCredentialsSecuredConnectionInstructions"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsSecuredConnectionInstructionsLink: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsSecuredConnectionInstructionsLink")){
                texts!!["partnerLoginCredentialsSecuredConnectionInstructionsLink"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsConnectionOpenAccountText: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsConnectionOpenAccountText")){
                texts!!["partnerLoginCredentialsConnectionOpenAccountText"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsConnectionOpenAccountLinkText: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsConnectionOpenAccountLinkText")){
                texts!!["partnerLoginCredentialsConnectionOpenAccountLinkText"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsConnectionOpenAccountLink: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsConnectionOpenAccountLink")){
                texts!!["partnerLoginCredentialsConnectionOpenAccountLink"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsConnectionFormTitle: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsConnectionFormTitle")){
                texts!!["partnerLoginCredentialsConnectionFormTitle"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsSecuredConnectionUsernameFieldLable(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsSecuredConnectionUsernameFieldLable")){
                texts!!["partnerLoginCredentialsSecuredConnectionUsernameFieldLable"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsSecuredConnectionPasswordFieldLable(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsSecuredConnectionPasswordFieldLable")){
                texts!!["partnerLoginCredentialsSecuredConnectionPasswordFieldLable"]
            } else
                ""
        } else
            ""
    }

    /**
     * This accessor sits among the new-connection accessors but reads a RenewConnection key, as
     * does the subaccount tooltip two entries below. Both subaccount texts therefore come only
     * from the renew keys.
     */
    val partnerLoginCredentialsRenewConnectionSubaccountFieldLable: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsRenewConnectionSubaccountFieldLable")){
                texts!!["partnerLoginCredentialsRenewConnectionSubaccountFieldLable"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsConnectionFormSubmitButton: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsConnectionFormSubmitButton")){
                texts!!["partnerLoginCredentialsConnectionFormSubmitButton"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsRenewConnectionSubaccountTooltip: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsRenewConnectionSubaccountTooltip")){
                texts!!["partnerLoginCredentialsRenewConnectionSubaccountTooltip"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsSecuredConnectionFormWrongCredentialsError(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsSecuredConnectionFormWrongCredentialsError")){
                texts!!["partnerLoginCredentialsSecuredConnectionFormWrongCredentialsError"]
            } else
                ""
        } else
            ""
    }

    /**
     * The key-and-secret texts form a family separate from the login-credentials ones, with key,
     * secret and subaccount field labels and a subaccount tooltip. Their keys match the accessor
     * names exactly, without the get prefix on the function forms.
     */
    val keySecretSecuredConnectionHeader: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("keySecretSecuredConnectionHeader")){
                texts!!["keySecretSecuredConnectionHeader"]
            } else
                ""
        } else
            ""
    }

    val keySecretSecuredConnectionSubHeader: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("keySecretSecuredConnectionSubHeader")){
                texts!!["keySecretSecuredConnectionSubHeader"]
            } else
                ""
        } else
            ""
    }

    fun getKeySecretSecuredConnectionInstructions(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("keySecretSecuredConnectionInstructions")){
                texts!!["keySecretSecuredConnectionInstructions"]
            } else
                ""
        } else
            ""
    }

    val keySecretSecuredConnectionOpenAccountText: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("keySecretSecuredConnectionOpenAccountText")){
                texts!!["keySecretSecuredConnectionOpenAccountText"]
            } else
                ""
        } else
            ""
    }

    val keySecretSecuredConnectionOpenAccountLink: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("keySecretSecuredConnectionOpenAccountLink")){
                texts!!["keySecretSecuredConnectionOpenAccountLink"]
            } else
                ""
        } else
            ""
    }

    val keySecretSecuredConnectionFormTitle: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("keySecretSecuredConnectionFormTitle")){
                texts!!["keySecretSecuredConnectionFormTitle"]
            } else
                ""
        } else
            ""
    }

    val keySecretSecuredConnectionKeyFieldLable: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("keySecretSecuredConnectionKeyFieldLable")){
                texts!!["keySecretSecuredConnectionKeyFieldLable"]
            } else
                ""
        } else
            ""
    }

    fun getKeySecretSecuredConnectionSecretFieldLable(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("keySecretSecuredConnectionSecretFieldLable")){
                texts!!["keySecretSecuredConnectionSecretFieldLable"]
            } else
                ""
        } else
            ""
    }

    fun getKeySecretSecuredConnectionSecreSubaccountFieldLable(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("keySecretSecuredConnectionSecreSubaccountFieldLable")){
                texts!!["keySecretSecuredConnectionSecreSubaccountFieldLable"]
            } else
                ""
        } else
            ""
    }

    val keySecretSecuredConnectionSecreSubaccountTooltip: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("keySecretSecuredConnectionSecreSubaccountTooltip")){
                texts!!["keySecretSecuredConnectionSecreSubaccountTooltip"]
            } else
                ""
        } else
            ""
    }

    val keySecretSecuredConnectionFormSubmitButton: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("keySecretSecuredConnectionFormSubmitButton")){
                texts!!["keySecretSecuredConnectionFormSubmitButton"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsRenewConnectionHeader: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsRenewConnectionHeader")){
                texts!!["partnerLoginCredentialsRenewConnectionHeader"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsRenewConnectionSubHeader: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsRenewConnectionSubHeader")){
                texts!!["partnerLoginCredentialsRenewConnectionSubHeader"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsRenewConnectionOpenAccountText(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsRenewConnectionOpenAccountText")){
                texts!!["partnerLoginCredentialsRenewConnectionOpenAccountText"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsRenewConnectionOpenAccountLinkText(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsRenewConnectionOpenAccountLinkText")){
                texts!!["partnerLoginCredentialsRenewConnectionOpenAccountLinkText"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsRenewConnectionOpenAccountLink(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsRenewConnectionOpenAccountLink")){
                texts!!["partnerLoginCredentialsRenewConnectionOpenAccountLink"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsRenewConnectionFormTitle: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsRenewConnectionFormTitle")){
                texts!!["partnerLoginCredentialsRenewConnectionFormTitle"]
            } else
                ""
        } else
            ""
    }

    val partnerLoginCredentialsRenewConnectionFormSubmitButton: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsRenewConnectionFormSubmitButton")){
                texts!!["partnerLoginCredentialsRenewConnectionFormSubmitButton"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsRenewConnectionFormWrongCredentialsError(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsRenewConnectionFormWrongCredentialsError")){
                texts!!["partnerLoginCredentialsRenewConnectionFormWrongCredentialsError"]
            } else
                ""
        } else
            ""
    }

    /**
     * The expired-connection texts exist only as functions. Kotlin does not expose a
     * Kotlin-declared getX function as a property, so callers must use call syntax for these.
     */
    fun getPartnerLoginCredentialsExpiredConnectionHeader(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsExpiredConnectionHeader")){
                texts!!["partnerLoginCredentialsExpiredConnectionHeader"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsExpiredConnectionSubHeader(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsExpiredConnectionSubHeader")){
                texts!!["partnerLoginCredentialsExpiredConnectionSubHeader"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsExpiredConnectionOpenAccountText(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsExpiredConnectionOpenAccountText")){
                texts!!["partnerLoginCredentialsExpiredConnectionOpenAccountText"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsExpiredConnectionOpenAccountLinkText(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsExpiredConnectionOpenAccountLinkText")){
                texts!!["partnerLoginCredentialsExpiredConnectionOpenAccountLinkText"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsExpiredConnectionOpenAccountLink(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsExpiredConnectionOpenAccountLink")){
                texts!!["partnerLoginCredentialsExpiredConnectionOpenAccountLink"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsExpiredConnectionFormTitle(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsExpiredConnectionFormTitle")){
                texts!!["partnerLoginCredentialsExpiredConnectionFormTitle"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsExpiredConnectionFormSubmitButton(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsExpiredConnectionFormSubmitButton")){
                texts!!["partnerLoginCredentialsExpiredConnectionFormSubmitButton"]
            } else
                ""
        } else
            ""
    }

    fun getPartnerLoginCredentialsExpiredConnectionFormWrongCredentialsError(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("partnerLoginCredentialsExpiredConnectionFormWrongCredentialsError")){
                texts!!["partnerLoginCredentialsExpiredConnectionFormWrongCredentialsError"]
            } else
                ""
        } else
            ""
    }



    fun getLoginToYourRealAccountCta(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("loginToYourRealAccountCta")){
                texts!!["loginToYourRealAccountCta"]
            } else
                ""
        } else
            ""
    }

    /**
     * The only accessor with fixed English wording as its fallback. A missing map or key yields
     * that literal, while a present key overrides it, even when its value is empty.
     */
    val connectApiCta: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("connectApiCta")){
                texts!!["connectApiCta"]
            } else
                "Connect your trading account"
        } else
            "Connect your trading account"
    }

    fun getRunRealStrategyInRealAccountButton(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("runRealStrategyInRealAccountButton")){
                texts!!["runRealStrategyInRealAccountButton"]
            } else
                ""
        } else
            ""
    }

    fun getRunRealStrategyInDemoAccountButton(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("runRealStrategyInDemoAccountButton")){
                texts!!["runRealStrategyInDemoAccountButton"]
            } else
                ""
        } else
            ""
    }

    /**
     * The five sendToSignup texts are independent keys with empty-string fallbacks, and this class
     * does not join the prefix, link and button into one string.
     */
    val sendToSignupLink: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("sendToSignupLink")){
                texts!!["sendToSignupLink"]
            } else
                ""
        } else
            ""
    }

    val sendToSignupPrefix: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("sendToSignupPrefix")){
                texts!!["sendToSignupPrefix"]
            } else
                ""
        } else
            ""
    }

    val sendToSignupButton: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("sendToSignupButton")){
                texts!!["sendToSignupButton"]
            } else
                ""
        } else
            ""
    }

    val sendToSignupGuid: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("sendToSignupGuid")){
                texts!!["sendToSignupGuid"]
            } else
                ""
        } else
            ""
    }

    val sendToSignupNotSure: String? get() {
        return if (texts!= null) {
            if (texts!!.containsKey("sendToSignupNotSure")){
                texts!!["sendToSignupNotSure"]
            } else
                ""
        } else
            ""
    }

    /**
     * Each of the three popup keys falls back on its own. For example, a stored link with no link
     * title gives that link here and an empty title from the accessor below.
     */
    fun getRestrictUserActionsPopupDescription(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("restrictUserActionsPopupDescription")){
                texts!!["restrictUserActionsPopupDescription"]
            } else
                ""
        } else
            ""
    }

    fun getRestrictUserActionsPopupLinkTitle(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("restrictUserActionsPopupLinkTitle")){
                texts!!["restrictUserActionsPopupLinkTitle"]
            } else
                ""
        } else
            ""
    }

    fun getRestrictUserActionsPopupLink(): String?{
        return if (texts!= null) {
            if (texts!!.containsKey("restrictUserActionsPopupLink")){
                texts!!["restrictUserActionsPopupLink"]
            } else
                ""
        } else
            ""
    }

    /**
     * The general form of the accessors above, for any key, with the same empty-string fallback
     * and exact key matching. It does not reproduce the null, hyphen or English fallbacks of
     * getSignUpDisabledButtonUrl, signUpSubHeader and connectApiCta. For example, with no map,
     * getTextByKey("signUpSubHeader") gives an empty string while signUpSubHeader gives "-".
     */
    fun getTextByKey(key: String): String?{
        return if (texts!= null) {
            if (texts!!.containsKey(key)){
                texts!![key]
            } else
                ""
        } else
            ""
    }

    fun partnerSupportsHoldings():Boolean {
        return false
    }
}
