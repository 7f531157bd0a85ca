package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.repository.SessionRepository

class CommonTokenNumberProvider(sessionRepository: SessionRepository) : TokenNumberProvider {

    /**
     * Computed on the first call; every later call returns the same number.
     */
    private val number: Int by lazy {
        createTokenNumber(sessionRepository)
    }

    override fun invoke(): Int {
        return number
    }

}
