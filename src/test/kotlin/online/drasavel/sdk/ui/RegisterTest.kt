/*
 * Tests the register screen reached from login through the account screen, with the config's
 * InputRegister fields taken from the stub server's inputRegister list. registerScreen fills that
 * list before the login screen loads, so the fields exist when RegisterSDKFragment builds its
 * custom inputs. Each test fills the user name and passwords and taps register. It then checks
 * either the warnings and toasts shown, with no request sent to /api/register, or the account the
 * server stored, the multipart request and the reported user. Field rules are checked in the order
 * the screen checks them, so each step fixes one field and exposes the next warning.
 */
package online.drasavel.sdk.ui

import android.net.ConnectivityManager
import android.text.InputType
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import online.drasavel.sdk.R
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.RegisterSDKFragment
import online.drasavel.sdk.ui.views.TextInputCustomView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import stubs.server.StubServer.InputField
import unnamed.LoginSDKFragment

@RunWith(RobolectricTestRunner::class)
class RegisterTest : AccountScreenTestBase() {

    /**
     * Builds an InputField whose min and max are strings, because for a date field they hold
     * dd-MM-yyyy bounds; data holds JSON for radio options or read text.
     */
    private fun field(key: String, type: String, hint: String, req: Int, min: String = "0", max: String = "0", data: String = "") =
        InputField(key, type, hint, req).also { it.minLength = min; it.maxLength = max; it.data = data }

    /** The config's InputRegister: one field of each kind InputCustomView builds. */
    private fun allKinds() = listOf(
        field("FullName", "text", "Full name", 1, "2", "30"),
        field("Age", "NUMBER", "Age", 0, "1", "3"),
        field("Email", "EMAIL", "Email", 1, "5", "50"),
        field("Phone", "PHONENUMBER", "Phone", 0, "10", "12"),
        field("Birthday", "DATE", "Birthday", 1, "01-01-1950", "31-12-2010"),
        field("Gender", "RADIO", "Gender", 1, data = "[\"Male\",\"Female\"]"),
        field("Terms", "READTEXT", "Terms", 1, data = "\"I agree to the <a href=\\\"https://example.com/terms\\\">terms</a>\""))

    /** Login screen -> Account -> Register, with these InputRegister fields in the config. */
    private fun registerScreen(fields: List<InputField>): Pair<MainSDKActivity, RegisterSDKFragment> {
        // Cleared and refilled before loginScreen, so the config the screens load carries exactly
        // these fields.
        server.inputRegister.clear()
        server.inputRegister.addAll(fields)
        val main = loginScreen()
        tap(main.screen<LoginSDKFragment>().binding.btnAccount)
        tap(main.screen<LoginAccountSDKFragment>().binding.btnRegister)
        // The fragment type is inferred from the Pair's second type.
        return main to main.screen()
    }

    private fun RegisterSDKFragment.fill(name: String, password: String, confirm: String = password) = binding.apply {
        etUserNameRegister.setText(name)
        edtPasswordRegister.setText(password)
        edtConfirmPasswordRegister.setText(confirm)
    }

    /**
     * Finds a custom input by its keyInput, which is the field key from the config.
     */
    private fun RegisterSDKFragment.input(key: String) = binding.inputCustomView.all<TextInputCustomView>().first { it.keyInput == key }
    private fun TextInputCustomView.warning() = findViewById<TextView>(R.id.tvDefaultHint).text.toString()
    private fun RegisterSDKFragment.register() = tap(binding.btnRegister)
    /**
     * True when the server saw no register request, so validation stopped it on the device.
     */
    private fun sentNothing() = server.requests("/api/register").isEmpty()

    @Test
    fun requiredFieldLeftEmptyShowsItsWarningAndSendsNothing() {
        val (_, register) = registerScreen(listOf(field("FullName", "text", "Full name", 1, "2", "30")))
        register.fill("newplayer", "secret12")
        register.register()
        // The required-field warning is built from the field's hint.
        assertEquals("Please enter Full name", register.input("FullName").warning())
        assertTrue(sentNothing())
    }

    @Test
    fun registerWithEveryKindOfFieldCreatesTheAccountAndReportsIt() {
        val (main, register) = registerScreen(allKinds())
        register.fill("newplayer", "secret12")
        register.input("FullName").setText("Le Van A")
        register.input("Age").setText("27")
        register.input("Email").setText("a@example.com")
        register.input("Phone").setText("0901234567")
        val email = register.input("Email").findViewById<TextView>(R.id.etDefault).inputType
        // An EMAIL field gets an email text input type.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email)
        // The date field takes no typing: a tap opens the date picker, whose choice fills it.
        tap(register.input("Birthday").findViewById(R.id.etDefault))
        val picker = register.childFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        // A date field's MinLenght / MaxLenght are the picker's bounds (dd-MM-yyyy).
        assertEquals(listOf(1950, 2010), listOf(picker.minDate, picker.maxDate).map { it.get(Calendar.YEAR) })
        // The month here is zero-based, so 5 is June, and the field later sends 15-06-1990.
        picker.onDayOfMonthSelected(1990, 5, 15)
        // notifyOnDateListener hands the chosen date to the screen's listener, which fills the
        // field.
        picker.notifyOnDateListener()
        picker.dismiss()
        idle()
        tap(register.binding.inputCustomView.all<RadioButton>().first { it.text == "Female" })
        val terms = register.binding.inputCustomView.all<TextView>().first { it.id == R.id.tvReadText }
        assertEquals("I agree to the terms", terms.text.toString())
        // The link in the read-text JSON becomes a URLSpan, and the HTML tags are gone from the
        // shown text.
        assertEquals("https://example.com/terms", (terms.text as Spanned).getSpans(0, terms.length(), URLSpan::class.java).single().url)

        register.register()

        assertTrue(waitFor { reported != null })
        assertEquals("newplayer", reported!!.userName)
        val expected = mapOf("FullName" to "Le Van A", "Age" to "27", "Email" to "a@example.com", "Phone" to "0901234567",
            "Birthday" to "15-06-1990", "Gender" to "Female")
        // The stored extra holds each filled field, with Birthday in dd-MM-yyyy, and Terms is not
        // among them.
        assertEquals(expected, server.account("newplayer").extra)
        val parts = server.lastRequest("/api/register").parts
        // Each field key is sent as exactly one multipart part.
        expected.keys.forEach { assertEquals(it, 1, parts[it]!!.size) }
        // The password is sent as its md5 hash, matching the stub's md5 of what was typed.
        assertEquals(StubServer.md5("secret12"), parts["Password"]!!.single())
        assertTrue(main.isFinishing)
    }

    @Test
    fun userNameAndPasswordChecksShowTheirMessagesAndSendNothing() {
        val (_, register) = registerScreen(emptyList())
        val b = register.binding
        // Each case gives the name, password and confirm, plus the hint view and the message
        // expected. The cases follow the screen's order: empty fields first, then lengths, then
        // whether confirm matches.
        val cases = listOf(
            Triple(listOf("", "", ""), b.tvUserNameRegisterHint, R.string.please_enter_your_account_name),
            Triple(listOf("abc", "", ""), b.tvPasswordRegisterHint, R.string.please_enter_password),
            Triple(listOf("abc", "secret1", ""), b.tvConfirmPasswordRegisterHint, R.string.please_enter_confirm_password),
            Triple(listOf("abc", "secret1", "secret1"), b.tvUserNameRegisterHint, R.string.account_name_must_be_more_than_6_characters),
            Triple(listOf("player1", "abc", "abc"), b.tvPasswordRegisterHint, R.string.password_must_be_more_than_6_characters),
            Triple(listOf("player1", "secret1", "secret2"), b.tvConfirmPasswordRegisterHint, R.string.the_confirmation_password_is_incorrect))
        for ((input, hint, message) in cases) {
            register.fill(input[0], input[1], input[2])
            register.register()
            // The input list is the assertion message, so a failing case is named.
            assertEquals(input.toString(), app.getString(message), hint.text.toString())
            assertEquals(View.VISIBLE, hint.visibility)
            assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast())
        }
        assertTrue(sentNothing())
    }

    @Test
    fun fieldRulesShowTheirWarningsInOrderAndSendNothing() {
        val (_, register) = registerScreen(allKinds())
        register.fill("newplayer", "secret12")
        val fullName = register.input("FullName")
        fullName.setText("A")
        register.register()
        // One character is below the minimum of 2, so the length warning shows.
        assertEquals("Full name dài 2-30 ký tự", fullName.warning())
        fullName.setText("Le Van A")
        val email = register.input("Email")
        email.setText("not-an-email")
        register.register()
        assertEquals(app.getString(R.string.email_not_invalid), email.warning())
        email.setText("a@example.com")
        val phone = register.input("Phone")
        // Ten digits fall within the 10 to 12 length, yet the number is refused, so the phone
        // check does more than count digits.
        phone.setText("1234567890")
        register.register()
        assertEquals(app.getString(R.string.phone_number_not_invalid), phone.warning())
        // Phone is optional, so clearing it passes and the next rule, the required date, is
        // reached.
        phone.setText("")
        register.register()
        assertEquals("Please choose Birthday", register.input("Birthday").warning())
        register.input("Birthday").setText("01-01-2000")
        register.register()
        // Radio and read-text failures show as toasts rather than as field warnings.
        assertEquals("Please choose Gender", ShadowToast.getTextOfLatestToast())
        tap(register.binding.inputCustomView.all<RadioButton>().first { it.text == "Male" })
        tap(register.binding.inputCustomView.all<CheckBox>().single())
        register.register()
        assertEquals(app.getString(R.string.please_agree_to_the_terms), ShadowToast.getTextOfLatestToast())
        assertTrue(sentNothing())
    }

    @Test
    fun aTakenNameShowsTheServersMessageAndTheSuccessPopupReportsWhenClosed() {
        server.addAccount("player1", "secret1", "")
        val (main, register) = registerScreen(emptyList())
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // With no active network the screen shows a toast, sends nothing and keeps the button
        // enabled for a retry.
        network.setDefaultNetworkActive(false)
        register.fill("player1", "secret12")
        register.register()
        assertEquals(app.getString(R.string.not_connect_internet), ShadowToast.getTextOfLatestToast())
        assertTrue(register.binding.btnRegister.isEnabled)
        assertTrue(sentNothing())
        network.setDefaultNetworkActive(true)
        register.register()
        // The server's own error message is shown as a toast.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "User name already exists" })
        assertTrue(register.binding.btnRegister.isEnabled)
        // A global flag, so the finally block resets it for later tests.
        SDKManager.isShowPopupRegisterSuccess = true
        try {
            register.fill("player2", "secret12")
            register.register()
            assertTrue(waitFor { messageDialog() != null })
            assertEquals(app.getString(R.string.register_success2), messageDialog()!!.findViewById<TextView>(R.id.tvMessage).text.toString())
            // With the popup on, the user is reported only once the popup is confirmed.
            assertNull(reported)
            tap(messageDialog()!!.findViewById(R.id.btnConfirm))
            assertEquals("player2", reported!!.userName)
            assertTrue(main.isFinishing)
        } finally {
            SDKManager.isShowPopupRegisterSuccess = false
        }
    }
}
