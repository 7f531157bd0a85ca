package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.repository.SessionRepository

class CommonTokenNumberProvider(private val sessionRepository: SessionRepository) : TokenNumberProvider {

    /**
     * Computed anew on every call, so each token gets the next number.
     */
    private val number: Int
        get() = createTokenNumber(sessionRepository)

    override fun invoke(): Int {
        return number
    }

}
