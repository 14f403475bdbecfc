package app.feedback.slack

import Ch.e_2
import Fh.a_2
import Fh.o_2
import com.veltelix.feedback.api.SlackMessageBody
import com.veltelix.feedback.api.SlackMessageResponse

interface SlackApi {
    /**
     * Sends the given message body to Slack's chat.postMessage method.
     */
    @o_2("chat.postMessage")
    fun postMessage(
        @a_2 body: SlackMessageBody,
    ): e_2<SlackMessageResponse>
}
