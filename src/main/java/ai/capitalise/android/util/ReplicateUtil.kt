package ai.capitalise.android.util

import ai.capitalise.android.application.AppController
import ai.capitalise.android.model.Strategy

/**
 * Replicate Utility helper class
 */
object ReplicateUtil {

    /**
     * Helper function to detect the replicate mode according to the properties of the
     * replicate action, used for tracking purposes
     */
    fun detectReplicateMode(strategy: Strategy?): MixpanelUtil.ReplicateAsRealType {
        val user = AppController.getInstance().user
        // A missing user or a missing strategy gives NONE.
        return when {
            user != null && strategy != null -> {
                when {
                    // The demo check comes first, so a demo user replicating a simulation strategy
                    // is reported as REPLICATE_TO_REAL_ACCOUNT, not REPLICATE_TO_REAL_STRATEGY.
                    user.isDemo -> {
                        MixpanelUtil.ReplicateAsRealType.REPLICATE_TO_REAL_ACCOUNT
                    }
                    strategy.simulationMode -> {
                        MixpanelUtil.ReplicateAsRealType.REPLICATE_TO_REAL_STRATEGY
                    }
                    else -> {
                        MixpanelUtil.ReplicateAsRealType.REPLICATE_TO_ANOTHER_ACCOUNT
                    }
                }
            }
            else -> {
                MixpanelUtil.ReplicateAsRealType.NONE
            }
        }
    }
}
