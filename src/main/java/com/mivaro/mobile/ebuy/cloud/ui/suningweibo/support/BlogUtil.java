/*
 * Shared checks for blogs being sent or edited. markSendFailed stores a failed blog through
 * BlogHomeDao, inserting it or updating the row with the same id, and hasChanged loads the stored
 * copy by id and compares text, images, products and topics with the helpers below. The emptiness
 * and length checks read only the bean passed in.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.datetime.DateTimeUtil;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogProductBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.util.List;

/**
 * 博文公共方法
 * 
 */
public class BlogUtil {

    public static void markSendFailed(BlogBean blogBean, boolean isFromShare, String errorReason) {
        blogBean.setState("3"); // 状态设置为发送失败
        // The share flag is only ever set to "1", never cleared, so a bean already marked as
        // shared stays marked when isFromShare is false.
        if (isFromShare) {// 如果是从分享而来，
            blogBean.setIsFromShare("1"); // 设置为分享
        }
        blogBean.setErrorReson(errorReason);
        // The create time becomes the failure time, in the pattern DateTimeUtil can read back.
        blogBean.setCreateTime(DateTimeUtil.formatTimestamp(System.currentTimeMillis())); // 设置发送时间为当前时间
        BlogHomeDao blogDao = BlogHomeDao.getInstance();
        List<BlogBean> blogs = blogDao.queryBlogById(blogBean.getId());
        // No stored row for the id means a first save, so the bean is inserted; otherwise the
        // existing row is overwritten.
        if (ListUtils.isEmpty(blogs)) {
            Gson gson = new Gson();
            blogDao.insertBlog(blogBean, gson, blogBean.getGenre());
        } else {
            blogDao.updateBlog(blogBean);
        }
    }

    public static boolean hasChanged(BlogBean blogNew) {
        BlogHomeDao blogDao = BlogHomeDao.getInstance();
        List<BlogBean> blogs = blogDao.queryBlogById(blogNew.getId());
        // A blog with no stored copy counts as changed.
        if (ListUtils.isEmpty(blogs)) {
            return true;
        } else {
            // Only the first stored match is compared, and the checks stop at the first
            // difference; activities are not compared.
            BlogBean blogOld = blogs.get(0);
            if (isTextChanged(blogNew.getInfoText(), blogOld.getInfoText())) {
                return true;
            } else if (isImageListChanged(blogNew.getImgList(), blogOld.getImgList())) {
                return true;
            } else if (isProductListChanged(blogNew.getProductList(), blogOld.getProductList())) {
                return true;
            } else if (isTopicListChanged(blogNew.getTopicList(), blogOld.getTopicList())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 检测博文是否为空
     * 
     * @param updateTextOnly 为true时文字内容也须为空
     * @return true：空 false：非空
     */
    public static boolean isEmptyBlog(BlogBean blog, boolean updateTextOnly) {
        // E.g. a blog with text but no products, images, activities or topics is empty when
        // updateTextOnly is false and not empty when it is true.
        return (!updateTextOnly || TextUtils.isEmpty(blog.getInfoText()))
                && ListUtils.isEmpty(blog.getProductList())
                && ListUtils.isEmpty(blog.getImgList())
                && ListUtils.isEmpty(blog.getActivityList())
                && ListUtils.isEmpty(blog.getTopicList());
    }

    public static boolean isTextTooLong(String content) {
        // Only text longer than 500 characters counts; exactly 500 characters, empty or null text
        // gives false.
        if (!TextUtils.isEmpty(content) && content.length() > 500) {
            return true;
        }
        return false;
    }

    public static boolean isTextChanged(String newInfoText, String oldInfoText) {
        boolean result = false;
        // Null and the empty string are treated alike, so null to "" is no change, while "a" to ""
        // is.
        if (TextUtils.isEmpty(newInfoText) && TextUtils.isEmpty(oldInfoText)) {

        } else if (TextUtils.isEmpty(newInfoText) || TextUtils.isEmpty(oldInfoText)) {
            result = true;
        } else if (!newInfoText.equals(oldInfoText)) {
            result = true;
        }
        return result;
    }

    public static boolean isTopicListChanged(List<BlogTopicBean> newInfoTopic, List<BlogTopicBean> oldInfoTopic) {
        boolean result = false;
        // Both lists must be non-null; a size difference alone means a change.
        if (newInfoTopic.size() != oldInfoTopic.size()) {
            result = true;
        } else if (newInfoTopic.isEmpty() && !oldInfoTopic.isEmpty()) {
            result = true;
        } else if (!newInfoTopic.isEmpty() && oldInfoTopic.isEmpty()) {
            result = true;
        } else {
            // Each new topic only has to match some old topic, so order and repeats are ignored:
            // new [A, A] against old [A, B] reports no change.
            for (BlogTopicBean topicNew : newInfoTopic) {
                boolean found = false;
                // A topic without an id is matched on title plus category id; one with an id is
                // matched on id alone.
                if (TextUtils.isEmpty(topicNew.getId())) {
                    for (BlogTopicBean topicOld : oldInfoTopic) {
                        if (topicNew.getTopicTitle().equals(topicOld.getTopicTitle())
                                && topicNew.getTopicCategoryId().equals(topicOld.getTopicCategoryId())) {
                            found = true;
                        }
                    }
                } else {
                    for (BlogTopicBean topicOld : oldInfoTopic) {
                        if (topicNew.getId().equals(topicOld.getId())) {
                            found = true;
                        }
                    }
                }
                if (!found) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean isEmptyWithoutActivity(BlogBean blog, boolean updateTextOnly) {
        // Same as isEmptyBlog except that the topic list is not checked, so a blog holding only
        // topics counts as empty here.
        return (!updateTextOnly || TextUtils.isEmpty(blog.getInfoText()))
                && ListUtils.isEmpty(blog.getProductList())
                && ListUtils.isEmpty(blog.getImgList())
                && ListUtils.isEmpty(blog.getActivityList());
    }

    public static boolean isProductListChanged(List<BlogProductBean> newProductList, List<BlogProductBean> oldProductList) {
        boolean result = false;
        if (newProductList.size() != oldProductList.size()) {
            result = true;
        } else if (newProductList.isEmpty() && !oldProductList.isEmpty()) {
            result = true;
        } else if (!newProductList.isEmpty() && oldProductList.isEmpty()) {
            result = true;
        } else {
            for (BlogProductBean productNew : newProductList) {
                boolean found = false;
                for (BlogProductBean productOld : oldProductList) {
                    // Products are matched on product id only, so a changed name or price for the
                    // same id is not seen as a change.
                    if (productNew.getProductId().equals(productOld.getProductId())) {
                        found = true;
                    }
                }
                if (!found) {
                    result = true;
                    break;
                }
            }
        }
       
        return result;
    }

    public static boolean isImageListChanged(List<BlogImageBean> newImgList, List<BlogImageBean> oldImgList) {
        boolean result = false;
        if (newImgList.size() != oldImgList.size()) {
            result = true;
        } else if (newImgList.isEmpty() && !oldImgList.isEmpty()) {
            result = true;
        } else if (!newImgList.isEmpty() && oldImgList.isEmpty()) {
            result = true;
        } else {
            for (BlogImageBean imageNew : newImgList) {
                boolean found = false;
                for (BlogImageBean imageOld : oldImgList) {
                    // Images are matched on URL only, so a new angle or description for the same
                    // URL is not a change.
                    if (imageNew.getImgUrl().equals(imageOld.getImgUrl())) {
                        found = true;
                    }
                }
                if (!found) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
