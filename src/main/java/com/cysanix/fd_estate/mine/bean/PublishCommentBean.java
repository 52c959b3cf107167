package com.cysanix.fd_estate.mine.bean;

import java.util.List;

/**
 * One page of the user's comments (10018); also the answer of deleting a post (10019) or a
 * comment (10020).
 */
public class PublishCommentBean {

    private int g;
    private String a;
    private DataBean data;

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A page of comments; isLastPage is true on the last page.
     */
    public static class DataBean {

        private List<DatasBean> datas;
        /**
         * A primitive, so an answer without this key leaves it false and the page reads as not the
         * last one.
         */
        private boolean isLastPage;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        /**
         * One comment of the user: its text and time, what it was written on (articleId, its title),
         * and type, the kind of that ("2" community activity, "3" community news, other a circle post).
         */
        public static class DatasBean {

            /**
             * id and articleId are primitives, so an answer without them leaves 0.
             */
            private int id;
            /**
             * Text; anything other than "2" or "3", null too, counts as a circle post.
             */
            private String type;
            private int articleId;
            private String content;
            /**
             * Kept as the text received; nothing here parses or checks it.
             */
            private String createTime;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getArticleId() {
                return articleId;
            }

            public void setArticleId(int articleId) {
                this.articleId = articleId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
