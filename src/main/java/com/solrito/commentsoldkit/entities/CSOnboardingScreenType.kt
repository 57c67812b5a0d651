/*
 * Onboarding layout named by the app config, matched by constant name.
 */
package com.solrito.commentsoldkit.entities

enum class CSOnboardingScreenType {
    HALF_HEIGHT,
    FULL_HEIGHT
}
