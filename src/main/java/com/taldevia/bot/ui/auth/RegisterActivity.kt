/*
 * A registration screen that collects a name, email, country, dialing code, phone and a password
 * entered twice, checks them locally and sends them to the API off the main thread, then saves the
 * returned session and opens a screen chosen by the user's status. Countries come from a fixed
 * table of French names and dialing codes; each name is shown in the device's language by looking
 * up its ISO code. The country dropdown and the dialing-code popup index the same table by
 * position, so picking a country also sets its code. Both fields cannot be typed into and open
 * from clicks on their surrounding layouts. The selectedIndicator field is the state shared by the
 * two pickers, state restore and doRegister.
 */
package com.taldevia.bot.ui.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.google.android.material.textfield.TextInputLayout
import com.taldevia.bot.R
import com.taldevia.bot.auth.ApiClient
import com.taldevia.bot.auth.AuthManager
import com.taldevia.bot.ui.MainActivity

import java.text.Normalizer
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class RegisterActivity : BaseAuthActivity() {

    /**
     * Every lateinit view below is bound in onCreate before any listener is attached, so
     * doRegister and setLoading can only run after onCreate has finished.
     */
    private lateinit var etNom: EditText
    private lateinit var actvCountry: AutoCompleteTextView
    private lateinit var actvIndicator: AutoCompleteTextView
    private lateinit var etEmail: EditText
    private lateinit var etPhone: EditText
    private lateinit var etPassword: EditText
    private lateinit var etConfirmPassword: EditText
    private lateinit var tilConfirmPassword: TextInputLayout
    private lateinit var btnRegister: Button
    private lateinit var tvLogin: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * The dialing code that doRegister sends. It is written by a country pick, a dialing-code pick
     * and state restore, and onCreate sets it to the first table entry. It is empty only before
     * onCreate runs.
     */
    private var selectedIndicator = ""

    /**
     * Maps each ISO country's French display name, normalized, to its two-letter code. It is built
     * on first use, which is the localization pass in onCreate. If two codes normalize to the same
     * name, associateBy keeps the later one.
     */
    private val isoCountryCodesByFrenchName by lazy {
        Locale.getISOCountries().associateBy { code ->
            normalizeCountryName(Locale("", code).getDisplayCountry(Locale.FRENCH))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        // ── Country spinner ───────────────────────────────────────────────
        data class C(val fr: String, val ind: String)

        // Each entry pairs a French name with its dialing code. Codes repeat, such as +1, +44 and
        // +7, so a code cannot identify its country. Only the position in this list links the two.
        val countries = listOf(
            C("Afghanistan",                   "+93"),
            C("Afrique du Sud",                "+27"),
            C("Albanie",                       "+355"),
            C("Algérie",                       "+213"),
            C("Allemagne",                     "+49"),
            C("Andorre",                       "+376"),
            C("Angola",                        "+244"),
            C("Anguilla",                      "+1-264"),
            C("Antarctique",                   "+672"),
            C("Antigua-et-Barbuda",            "+1-268"),
            C("Arabie saoudite",               "+966"),
            C("Argentine",                     "+54"),
            C("Arménie",                       "+374"),
            C("Aruba",                         "+297"),
            C("Australie",                     "+61"),
            C("Autriche",                      "+43"),
            C("Azerbaïdjan",                   "+994"),
            C("Bahamas",                       "+1-242"),
            C("Bahreïn",                       "+973"),
            C("Bangladesh",                    "+880"),
            C("Barbade",                       "+1-246"),
            C("Belgique",                      "+32"),
            C("Belize",                        "+501"),
            C("Bénin",                         "+229"),
            C("Bermudes",                      "+1-441"),
            C("Bhoutan",                       "+975"),
            C("Biélorussie",                   "+375"),
            C("Bolivie",                       "+591"),
            C("Bosnie-Herzégovine",            "+387"),
            C("Botswana",                      "+267"),
            C("Brésil",                        "+55"),
            C("Brunei",                        "+673"),
            C("Bulgarie",                      "+359"),
            C("Burkina Faso",                  "+226"),
            C("Burundi",                       "+257"),
            C("Cambodge",                      "+855"),
            C("Cameroun",                      "+237"),
            C("Canada",                        "+1"),
            C("Cap-Vert",                      "+238"),
            C("Chili",                         "+56"),
            C("Chine",                         "+86"),
            C("Chypre",                        "+357"),
            C("Colombie",                      "+57"),
            C("Comores",                       "+269"),
            C("Congo-Brazzaville",             "+242"),
            C("Congo-Kinshasa",                "+243"),
            C("Corée du Nord",                 "+850"),
            C("Corée du Sud",                  "+82"),
            C("Costa Rica",                    "+506"),
            C("Côte d'Ivoire",                 "+225"),
            C("Croatie",                       "+385"),
            C("Cuba",                          "+53"),
            C("Curaçao",                       "+599"),
            C("Danemark",                      "+45"),
            C("Djibouti",                      "+253"),
            C("Dominique",                     "+1-767"),
            C("Égypte",                        "+20"),
            C("Émirats arabes unis",           "+971"),
            C("Équateur",                      "+593"),
            C("Érythrée",                      "+291"),
            C("Espagne",                       "+34"),
            C("Estonie",                       "+372"),
            C("Eswatini",                      "+268"),
            C("États-Unis",                    "+1"),
            C("Éthiopie",                      "+251"),
            C("Fidji",                         "+679"),
            C("Finlande",                      "+358"),
            C("France",                        "+33"),
            C("Gabon",                         "+241"),
            C("Gambie",                        "+220"),
            C("Géorgie",                       "+995"),
            C("Ghana",                         "+233"),
            C("Gibraltar",                     "+350"),
            C("Grèce",                         "+30"),
            C("Grenade",                       "+1-473"),
            C("Groenland",                     "+299"),
            C("Guadeloupe",                    "+590"),
            C("Guam",                          "+1-671"),
            C("Guatemala",                     "+502"),
            C("Guernesey",                     "+44"),
            C("Guinée",                        "+224"),
            C("Guinée équatoriale",            "+240"),
            C("Guinée-Bissau",                 "+245"),
            C("Guyana",                        "+592"),
            C("Guyane française",              "+594"),
            C("Haïti",                         "+509"),
            C("Honduras",                      "+504"),
            C("Hong Kong",                     "+852"),
            C("Hongrie",                       "+36"),
            C("Île de Man",                    "+44"),
            C("Île Christmas",                 "+61"),
            C("Île Norfolk",                   "+672"),
            C("Îles Caïmans",                  "+1-345"),
            C("Îles Cocos",                    "+61"),
            C("Îles Cook",                     "+682"),
            C("Îles Féroé",                    "+298"),
            C("Îles Malouines",                "+500"),
            C("Îles Mariannes du Nord",        "+1-670"),
            C("Îles Marshall",                 "+692"),
            C("Îles Salomon",                  "+677"),
            C("Îles Turques-et-Caïques",       "+1-649"),
            C("Îles Vierges britanniques",     "+1-284"),
            C("Îles Vierges des États-Unis",   "+1-340"),
            C("Inde",                          "+91"),
            C("Indonésie",                     "+62"),
            C("Irak",                          "+964"),
            C("Iran",                          "+98"),
            C("Irlande",                       "+353"),
            C("Islande",                       "+354"),
            C("Israël",                        "+972"),
            C("Italie",                        "+39"),
            C("Jamaïque",                      "+1-876"),
            C("Japon",                         "+81"),
            C("Jersey",                        "+44"),
            C("Jordanie",                      "+962"),
            C("Kazakhstan",                    "+7"),
            C("Kenya",                         "+254"),
            C("Kirghizistan",                  "+996"),
            C("Kiribati",                      "+686"),
            C("Kosovo",                        "+383"),
            C("Koweït",                        "+965"),
            C("Laos",                          "+856"),
            C("Lesotho",                       "+266"),
            C("Lettonie",                      "+371"),
            C("Liban",                         "+961"),
            C("Liberia",                       "+231"),
            C("Libye",                         "+218"),
            C("Liechtenstein",                 "+423"),
            C("Lituanie",                      "+370"),
            C("Luxembourg",                    "+352"),
            C("Macao",                         "+853"),
            C("Macédoine du Nord",             "+389"),
            C("Madagascar",                    "+261"),
            C("Malaisie",                      "+60"),
            C("Malawi",                        "+265"),
            C("Maldives",                      "+960"),
            C("Mali",                          "+223"),
            C("Malte",                         "+356"),
            C("Maroc",                         "+212"),
            C("Martinique",                    "+596"),
            C("Maurice",                       "+230"),
            C("Mauritanie",                    "+222"),
            C("Mayotte",                       "+262"),
            C("Mexique",                       "+52"),
            C("Micronésie",                    "+691"),
            C("Moldavie",                      "+373"),
            C("Monaco",                        "+377"),
            C("Mongolie",                      "+976"),
            C("Monténégro",                    "+382"),
            C("Montserrat",                    "+1-664"),
            C("Mozambique",                    "+258"),
            C("Myanmar",                       "+95"),
            C("Namibie",                       "+264"),
            C("Nauru",                         "+674"),
            C("Népal",                         "+977"),
            C("Nicaragua",                     "+505"),
            C("Niger",                         "+227"),
            C("Nigeria",                       "+234"),
            C("Niue",                          "+683"),
            C("Norvège",                       "+47"),
            C("Nouvelle-Calédonie",            "+687"),
            C("Nouvelle-Zélande",              "+64"),
            C("Oman",                          "+968"),
            C("Ouganda",                       "+256"),
            C("Ouzbékistan",                   "+998"),
            C("Pakistan",                      "+92"),
            C("Palaos",                        "+680"),
            C("Palestine",                     "+970"),
            C("Panama",                        "+507"),
            C("Papouasie-Nouvelle-Guinée",     "+675"),
            C("Paraguay",                      "+595"),
            C("Pays-Bas",                      "+31"),
            C("Pérou",                         "+51"),
            C("Philippines",                   "+63"),
            C("Pologne",                       "+48"),
            C("Polynésie française",           "+689"),
            C("Porto Rico",                    "+1-787"),
            C("Portugal",                      "+351"),
            C("Qatar",                         "+974"),
            C("République centrafricaine",     "+236"),
            C("République dominicaine",        "+1-809"),
            C("République tchèque",            "+420"),
            C("Réunion",                       "+262"),
            C("Roumanie",                      "+40"),
            C("Royaume-Uni",                   "+44"),
            C("Russie",                        "+7"),
            C("Rwanda",                        "+250"),
            C("Saint-Barthélemy",              "+590"),
            C("Saint-Christophe-et-Niévès",    "+1-869"),
            C("Saint-Marin",                   "+378"),
            C("Saint-Martin",                  "+590"),
            C("Saint-Pierre-et-Miquelon",      "+508"),
            C("Saint-Vincent-et-les-Grenadines","+1-784"),
            C("Sainte-Hélène",                 "+290"),
            C("Sainte-Lucie",                  "+1-758"),
            C("Salvador",                      "+503"),
            C("Samoa",                         "+685"),
            C("Samoa américaines",             "+1-684"),
            C("Sao Tomé-et-Principe",          "+239"),
            C("Sénégal",                       "+221"),
            C("Serbie",                        "+381"),
            C("Seychelles",                    "+248"),
            C("Sierra Leone",                  "+232"),
            C("Singapour",                     "+65"),
            C("Slovaquie",                     "+421"),
            C("Slovénie",                      "+386"),
            C("Somalie",                       "+252"),
            C("Soudan",                        "+249"),
            C("Soudan du Sud",                 "+211"),
            C("Sri Lanka",                     "+94"),
            C("Suède",                         "+46"),
            C("Suisse",                        "+41"),
            C("Suriname",                      "+597"),
            C("Syrie",                         "+963"),
            C("Tadjikistan",                   "+992"),
            C("Taïwan",                        "+886"),
            C("Tanzanie",                      "+255"),
            C("Tchad",                         "+235"),
            C("Thaïlande",                     "+66"),
            C("Timor oriental",                "+670"),
            C("Togo",                          "+228"),
            C("Tokelau",                       "+690"),
            C("Tonga",                         "+676"),
            C("Trinité-et-Tobago",             "+1-868"),
            C("Tunisie",                       "+216"),
            C("Turkménistan",                  "+993"),
            C("Turquie",                       "+90"),
            C("Tuvalu",                        "+688"),
            C("Ukraine",                       "+380"),
            C("Uruguay",                       "+598"),
            C("Vanuatu",                       "+678"),
            C("Vatican",                       "+379"),
            C("Venezuela",                     "+58"),
            C("Vietnam",                       "+84"),
            C("Wallis-et-Futuna",              "+681"),
            C("Yémen",                         "+967"),
            C("Zambie",                        "+260"),
            C("Zimbabwe",                      "+263")
        )
        // Both lists keep the table's order, so index i in either one refers to the same entry.
        // For example, "Allemagne" normalizes to "allemagne", resolves to DE and shows as
        // "Germany" on an English device.
        val countryNames = countries.map { it.fr.localizeCountryName() }
        val indicatifs   = countries.map { it.ind }

        actvCountry = findViewById(R.id.actv_country)
        // The dropdown lists the localized names, so a position reported by this adapter maps
        // straight into indicatifs while the list is unfiltered.
        actvCountry.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, countryNames))
        actvCountry.inputType    = InputType.TYPE_NULL
        actvCountry.isFocusable  = true
        actvCountry.isFocusableInTouchMode = true
        actvCountry.threshold    = 0   // show adapter list immediately, not filtered
        // Passing false to setText stops it from filtering the list down to the default text, so
        // every country stays listed. The code is seeded from the same first entry.
        actvCountry.setText(countryNames[0], false)
        selectedIndicator = indicatifs[0]

        // ── Indicatif AutoCompleteTextView ────────────────────────────────
        actvIndicator = findViewById(R.id.actv_indicator)
        // The code field gets its own adapter over indicatifs. The popup built below reuses it, so
        // popup positions also index indicatifs.
        actvIndicator.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, indicatifs))
        actvIndicator.inputType             = InputType.TYPE_NULL
        actvIndicator.isFocusable           = true
        actvIndicator.isFocusableInTouchMode= true
        actvIndicator.threshold             = 0
        actvIndicator.setText(selectedIndicator, false)

        // The post runs after layout, when width and height hold measured sizes instead of 0, so
        // the dropdown matches the field and opens below it.
        actvCountry.post {
            actvCountry.dropDownWidth     = actvCountry.width
            actvCountry.dropDownHeight    = ViewGroup.LayoutParams.WRAP_CONTENT
            actvCountry.dropDownVerticalOffset = actvCountry.height
        }

        val tilCountry = findViewById<TextInputLayout>(R.id.til_country)
        actvCountry.setOnClickListener(null) // handled below

        // AutoCompleteTextView with INPUT_TYPE_NULL: intercept clicks
        actvCountry.isFocusable = false
        actvCountry.isFocusableInTouchMode = false
        // Clicking the outer layout toggles the dropdown. Width and offset are taken from the
        // layout again on each click so they follow its current size.
        tilCountry.setOnClickListener {
            actvCountry.dropDownWidth = tilCountry.width
            actvCountry.dropDownVerticalOffset = tilCountry.height
            if (actvCountry.isPopupShowing) {
                actvCountry.dismissDropDown()
            } else {
                actvCountry.showDropDown()
            }
        }

        val tilIndicator = findViewById<TextInputLayout>(R.id.til_indicator)

        // A separate ListPopupWindow shows the codes instead of the field's own dropdown. Because
        // it is modal, it takes outside touches and closes on them.
        val listPopupWindow = ListPopupWindow(this)
        listPopupWindow.setAdapter(actvIndicator.adapter)
        listPopupWindow.anchorView = actvIndicator
        listPopupWindow.isModal = true
        listPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The position indexes indicatifs directly, which is correct only while the shared adapter
        // is unfiltered. onRestoreInstanceState clears the filter for this reason.
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->
            selectedIndicator = indicatifs[position]
            actvIndicator.setText(selectedIndicator, false)
            
            // Place the cursor at the end of the indicator text
            actvIndicator.setSelection(actvIndicator.text.length)
            
            listPopupWindow.dismiss()
        }

        // Toggles the code popup. The width is recomputed from the layout on every call, and the
        // offset goes back to 0 so a shift made on an earlier open does not add up.
        fun showIndicatorPopup() {
            listPopupWindow.width = tilIndicator.width
            listPopupWindow.verticalOffset = 0  // reset any offset left by a previous adjustment
            if (listPopupWindow.isShowing) {
                listPopupWindow.dismiss()
            } else {
                // 1. Initial show so we can measure the popup
                listPopupWindow.show()
                
                // 2. If the list overlaps the anchor, shift it down by the anchor's height
                listPopupWindow.listView?.post {
                    // The check runs after the first show has laid out the list. It compares the
                    // list's top on screen with the anchor's bottom. For example, with the anchor
                    // at y=400 and 56 px tall, anchorBottom is 456, and a list at y=420 is reshown
                    // with verticalOffset 56.
                    val anchor    = actvIndicator
                    val location  = IntArray(2)
                    anchor.getLocationOnScreen(location)
                    val anchorBottom = location[1] + anchor.height

                    listPopupWindow.listView?.let { lv ->
                        val lvLocation = IntArray(2)
                        lv.getLocationOnScreen(lvLocation)
                        if (lvLocation[1] < anchorBottom) {
                            listPopupWindow.dismiss()
                            listPopupWindow.verticalOffset = anchor.height
                            listPopupWindow.show()
                        }
                    }
                }
            }
        }


        // The field itself has no click handling and no focus. Only the layout's click listener
        // opens the popup.
        actvIndicator.setOnClickListener(null)
        actvIndicator.isFocusable = false
        actvIndicator.isFocusableInTouchMode = false
        tilIndicator.setOnClickListener {
            showIndicatorPopup()
        }
        
        // Choosing a country overwrites the code with that country's own code, replacing any code
        // picked earlier from the popup.
        actvCountry.setOnItemClickListener { _, _, position, _ ->
            selectedIndicator = indicatifs[position]
            actvIndicator.setText(selectedIndicator, false)
        }

        // Fields
        etNom            = findViewById(R.id.et_nom)
        etEmail          = findViewById(R.id.et_email)
        etPhone          = findViewById(R.id.et_phone)
        etPassword       = findViewById(R.id.et_password)
        etConfirmPassword = findViewById(R.id.et_confirm_password)
        tilConfirmPassword = findViewById(R.id.til_confirm_password)

        // Any edit of the confirmation clears the mismatch error that doRegister sets, so the
        // error shows only until the user retypes.
        etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tilConfirmPassword.error = null
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        btnRegister  = findViewById(R.id.btn_register)
        tvLogin      = findViewById(R.id.tv_login)
        progressBar  = findViewById(R.id.progress_bar)

        btnRegister.setOnClickListener { doRegister() }
        // This closes only this screen and returns to whatever activity is below it in the task.
        tvLogin.setOnClickListener { finish() }
    }

    /**
     * A rotation restores the fields' texts after onCreate, and restoring filters their lists down
     * to that text. The lists go back to the full table, whose positions match indicatifs, and the
     * chosen code follows its field.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        (actvCountry.adapter as ArrayAdapter<*>).filter.filter(null)
        (actvIndicator.adapter as ArrayAdapter<*>).filter.filter(null)
        // This runs after onCreate, so it replaces the default code with the restored field text.
        // Reading the code field rather than the country keeps a code the user chose apart from
        // the country.
        selectedIndicator = actvIndicator.text.toString()
    }

    /**
     * Checks run in order: all fields filled, then passwords equal, then the request. The text
     * fields are trimmed, but the passwords are not, so surrounding spaces count toward both the
     * match and the value sent.
     */
    private fun doRegister() {
        val nom      = etNom.text.toString().trim()
        val email    = etEmail.text.toString().trim()
        val phone    = etPhone.text.toString().trim()
        val password = etPassword.text.toString()
        val pays       = actvCountry.text.toString().trim()
        val confirm    = etConfirmPassword.text.toString()

        // If any field is blank, the user gets a toast and nothing is sent. The code can only be
        // empty if onCreate never set it.
        if (nom.isEmpty() || email.isEmpty() || phone.isEmpty() || password.isEmpty()
            || pays.isEmpty() || selectedIndicator.isEmpty() || confirm.isEmpty()) {
            Toast.makeText(this, getString(R.string.toast_fill_all_fields), Toast.LENGTH_SHORT).show()
            return
        }
    if (password != confirm) {
        tilConfirmPassword.error = getString(R.string.msg_passwords_dont_match)
        etConfirmPassword.requestFocus()
        return
    }
    tilConfirmPassword.error = null

        // The button stays disabled until setLoading(false), so a second tap cannot start another
        // request while this one is running.
        setLoading(true)
        // The device id is read on the main thread before the coroutine starts and is sent along
        // with the form.
        val deviceId = AuthManager.getDeviceId(this)

        // The coroutine runs on the IO dispatcher so the network call stays off the main thread.
        // Because it lives in lifecycleScope, it is cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The keys are the request's field names. "pays" carries the country name as
                // displayed, so its language follows the device, not the French table.
                val body = mapOf(
                    "nom" to nom,
                    "email" to email,
                    "pays" to pays,
                    "indicatif" to selectedIndicator,
                    "telephone" to phone,
                    "password" to password,
                    "device_id" to deviceId
                )

                val response = ApiClient.apiService.register(body)

                // Sauvegarder le token en arrière-plan, avant de revenir sur le thread principal
                if (response.isSuccessful) {
                    // The session is stored on the IO thread only when the status is successful,
                    // the success flag is true and both token and user are present.
                    response.body()?.let { resp ->
                        if (resp.success) {
                            resp.token?.let { token ->
                                resp.user?.let { user ->
                                    AuthManager.saveSession(token, user)
                                }
                            }
                        }
                    }
                }

                // Views may only be touched on the main thread, so all UI updates switch back
                // here.
                withContext(Dispatchers.Main) {
                    setLoading(false)

                    if (response.isSuccessful && response.body()?.success == true) {
                        val resp = response.body()!!
                        val token = resp.token
                        val user = resp.user

                        // If the server reports success but omits the token or the user, the
                        // spinner hides and nothing else happens: no toast and no navigation.
                        if (token != null && user != null) {
                            Toast.makeText(this@RegisterActivity, getString(R.string.toast_register_success), Toast.LENGTH_LONG).show()

                            // Only the exact status "active" opens MainActivity. Any other value,
                            // including null, opens PendingApprovalActivity.
                            when (user.status) {
                                "active" -> startActivity(Intent(this@RegisterActivity, MainActivity::class.java))
                                else -> startActivity(Intent(this@RegisterActivity, PendingApprovalActivity::class.java))
                            }
                            // finishAffinity closes this activity and the ones below it in the
                            // task, so Back cannot return to the auth screens.
                            finishAffinity()
                        }
                    } else {
                        // This branch also handles a successful status whose success flag is
                        // false. There errorBody is null, the JSON text is "", parsing throws, and
                        // the generic message is shown. A body like {"message":"..."} is shown as
                        // is.
                        val json = response.errorBody()?.string() ?: ""
                        val msg = try {
                            val obj = JSONObject(json)
                            if (obj.has("message")) obj.getString("message") else getString(R.string.toast_register_error)
                        } catch (_: Exception) { getString(R.string.toast_register_error) }
                        Toast.makeText(this@RegisterActivity, msg, Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    Toast.makeText(this@RegisterActivity, getString(R.string.toast_network_error, e.message ?: ""), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Shows the spinner and disables the button during a request, and reverses both when it ends.
     */
    fun setLoading(isLoading: Boolean) {
        btnRegister.isEnabled = !isLoading
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Turns the table's French name into the name for the first configured locale, going through
     * the ISO code. The French name is kept when no code resolves or the locale gives a blank
     * name.
     */
    private fun String.localizeCountryName(): String {
        val code = resolveIsoCountryCode(this) ?: return this
        val locale = resources.configuration.locales[0]
        val countryName = Locale("", code).getDisplayCountry(locale).trim()
        return countryName.ifBlank { this }
    }

    private fun resolveIsoCountryCode(defaultFrenchName: String): String? {
        val normalizedDefault = normalizeCountryName(defaultFrenchName)
        // These names are checked before the generated map, for table spellings that differ from
        // the French names built into the platform.
        val frenchNameOverrides = mapOf(
            "congo brazzaville" to "CG",
            "congo kinshasa" to "CD",
            "laos" to "LA",
            "palestine" to "PS",
            "russie" to "RU",
            "syrie" to "SY",
            "venezuela" to "VE",
            "vatican" to "VA"
        )

        return frenchNameOverrides[normalizedDefault] ?: isoCountryCodesByFrenchName[normalizedDefault]
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and \p{Mn} removes the
     * marks. The œ and æ ligatures do not decompose, so they are replaced by hand. Every run of
     * other characters becomes one space. For example, "Côte d'Ivoire" becomes "cote d ivoire",
     * and "Congo-Brazzaville" becomes "congo brazzaville", which matches its override key.
     */
    private fun normalizeCountryName(value: String): String {
        return Normalizer.normalize(value, Normalizer.Form.NFD)
            .replace("œ", "oe")
            .replace("æ", "ae")
            .replace(Regex("\\p{Mn}+"), "")
            .lowercase(Locale.ROOT)
            .replace(Regex("[^a-z0-9]+"), " ")
            .trim()
    }
}
