package com.calbedor.wsga.entity.handle

import com.calbedor.wsga.entity.news.News

//工作事项列表项
class WorkListItem : News()
