package home

import androidx.lifecycle.ViewModel

/**
 * The premium paywall's view model, built without arguments by the Koin graph
 * (app.di2.DefinitionFactory type 12).
 */
class IapPremiumViewModel : ViewModel()
