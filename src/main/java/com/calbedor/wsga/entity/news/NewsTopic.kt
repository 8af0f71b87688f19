/*
 * Holds one topic's news items as a read-only list.
 */
package com.calbedor.wsga.entity.news

class NewsTopic(val topicNews:List<News>)
