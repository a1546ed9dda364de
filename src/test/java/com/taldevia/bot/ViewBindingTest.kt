/*
 * Inflates every generated view binding under Robolectric with the app theme applied, measures
 * each root view, and checks that seventeen different binding classes came back. The list of
 * inflate references is mapped one entry at a time, so any layout that throws while inflating or
 * measuring fails the test at once. Counting distinct class names catches an entry that was listed
 * twice.
 */
package com.taldevia.bot

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.taldevia.bot.databinding.ActivityBotSettingsBinding
import com.taldevia.bot.databinding.ActivitySubscriptionExpiredBinding
import com.taldevia.bot.databinding.DialogAddExpenseBinding
import com.taldevia.bot.databinding.DialogAppPickerBinding
import com.taldevia.bot.databinding.DialogEditRideBinding
import com.taldevia.bot.databinding.DialogFuelSettingsBinding
import com.taldevia.bot.databinding.DialogImagePickerBinding
import com.taldevia.bot.databinding.ItemActionBinding
import com.taldevia.bot.databinding.ItemAdvancedRuleBinding
import com.taldevia.bot.databinding.ItemAppChooserBinding
import com.taldevia.bot.databinding.ItemAppPickerBinding
import com.taldevia.bot.databinding.ItemBillingHistoryBinding
import com.taldevia.bot.databinding.ItemConditionBinding
import com.taldevia.bot.databinding.ItemForbiddenTagBinding
import com.taldevia.bot.databinding.ItemMacroBinding
import com.taldevia.bot.databinding.ItemNotificationHistoryBinding
import com.taldevia.bot.databinding.ItemRideHistoryBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewBindingTest {

    @Test
    fun everyBindingInflatesAndBindsItsLayout() {
        // The themed wrapper lets theme attributes that the layouts refer to resolve during
        // inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_IndriveBot))
        // Each generated one-argument inflate(LayoutInflater) fits this function type, and each
        // root is inflated with no parent view.
        val inflaters: List<(LayoutInflater) -> ViewBinding> = listOf(
            ActivityBotSettingsBinding::inflate, ActivitySubscriptionExpiredBinding::inflate,
            DialogAddExpenseBinding::inflate, DialogAppPickerBinding::inflate, DialogEditRideBinding::inflate,
            DialogFuelSettingsBinding::inflate, DialogImagePickerBinding::inflate, ItemActionBinding::inflate,
            ItemAdvancedRuleBinding::inflate, ItemAppChooserBinding::inflate, ItemAppPickerBinding::inflate,
            ItemBillingHistoryBinding::inflate, ItemConditionBinding::inflate, ItemForbiddenTagBinding::inflate,
            ItemMacroBinding::inflate, ItemNotificationHistoryBinding::inflate, ItemRideHistoryBinding::inflate
        )
        val bound = inflaters.map { inflate ->
            val binding = inflate(inflater)
            // A spec of 0 means UNSPECIFIED with size 0, so each view measures to the size it
            // wants. Errors that show up only at measure time surface here.
            binding.root.measure(0, 0)
            binding.javaClass.simpleName
        }
        // The 17 must match the list length. Listing ItemMacroBinding twice in place of another
        // binding gives 16 and fails, and adding a binding means raising this number.
        assertEquals(17, bound.distinct().size)
    }
}
