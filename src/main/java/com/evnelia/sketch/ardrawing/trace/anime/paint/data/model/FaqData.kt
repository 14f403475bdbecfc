/*
 * Builds the fixed FAQ content as one flat list in which section headers are mixed in with
 * question items in display order. Each call to getFaqList builds new Question objects. Their
 * isExpanded field is mutable, so every returned list starts fully collapsed, and expanding an
 * item in one list does not affect another. The items hold only string resource ids, so the text
 * is resolved later against resources.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import com.evnelia.sketch.ardrawing.trace.anime.paint.R

object FaqData {
    
    fun getFaqList(): List<FaqListItem> {
        // List position is the display order, and each question belongs to the SectionHeader
        // before it. The numbers in the resource names do not follow that order; for example, q10
        // to q15 come before q7, and q17 follows q9 under the draw section.
        return listOf(
            FaqListItem.SectionHeader(R.string.faq_section_camera),
            FaqListItem.Question(R.string.faq_q1_title, R.string.faq_q1_answer),
            FaqListItem.Question(R.string.faq_q2_title, R.string.faq_q2_answer),
            FaqListItem.Question(R.string.faq_q3_title, R.string.faq_q3_answer),
            FaqListItem.Question(R.string.faq_q4_title, R.string.faq_q4_answer),
            FaqListItem.Question(R.string.faq_q5_title, R.string.faq_q5_answer),
            FaqListItem.Question(R.string.faq_q6_title, R.string.faq_q6_answer),
            
            FaqListItem.SectionHeader(R.string.faq_section_gallery),
            FaqListItem.Question(R.string.faq_q10_title, R.string.faq_q10_answer),
            FaqListItem.Question(R.string.faq_q11_title, R.string.faq_q11_answer),
            FaqListItem.Question(R.string.faq_q12_title, R.string.faq_q12_answer),
            FaqListItem.Question(R.string.faq_q13_title, R.string.faq_q13_answer),
            FaqListItem.Question(R.string.faq_q14_title, R.string.faq_q14_answer),
            FaqListItem.Question(R.string.faq_q15_title, R.string.faq_q15_answer),
            
            FaqListItem.SectionHeader(R.string.faq_section_draw),
            FaqListItem.Question(R.string.faq_q7_title, R.string.faq_q7_answer),
            FaqListItem.Question(R.string.faq_q8_title, R.string.faq_q8_answer),
            FaqListItem.Question(R.string.faq_q9_title, R.string.faq_q9_answer),
            FaqListItem.Question(R.string.faq_q17_title, R.string.faq_q17_answer),
            
        FaqListItem.SectionHeader(R.string.faq_section_settings),
        FaqListItem.Question(R.string.faq_q20_title, R.string.faq_q20_answer),
        FaqListItem.Question(R.string.faq_q21_title, R.string.faq_q21_answer),
        FaqListItem.Question(R.string.faq_q22_title, R.string.faq_q22_answer),
        FaqListItem.Question(R.string.faq_q23_title, R.string.faq_q23_answer)
        )
    }
}
