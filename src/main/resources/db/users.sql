-- Database users: the application's logins, their roles and auto-login tokens.
create table m_user (
  id serial primary key,
  username varchar not null unique,
  password varchar,
  enabled integer default 1,
  accountexpired boolean default false,
  accountlocked boolean default false,
  credentialsexpired boolean default false,
  failedattempts integer default 0,
  lastpasswordchange timestamp,
  description varchar,
  location varchar,
  lastlogon timestamp,
  lastlogonip varchar,
  contactno varchar,  -- the user's extension (the agent form)
  cansendsms boolean default false
);

create table m_role (
  id serial primary key,
  shortcode varchar not null unique,
  star integer,
  description varchar
);

create table m_userrole (
  "user" integer references m_user(id) on delete cascade,
  role integer references m_role(id)
);

create table m_user_token (
  jwtauthkey varchar,
  username varchar
);

insert into m_role (shortcode, star, description) values
  ('ROLE_ADMIN', 10, 'Administrator'),
  ('ROLE_AGENT', 1, 'Agent'),
  ('ROLE_CONSULTANT', 1, 'Consultant');

-- complaint (web.app.complaint): the roles its pages check, and each user with his roles.
insert into m_role (shortcode, star, description) values
  ('ROLE_DEPTHEAD', 3, 'Department head'),
  ('ROLE_COMPLAINT_DEPTENG', 2, 'Department engineer'),
  ('ROLE_ENGINEER', 1, 'Engineer'),
  ('ROLE_COMPLAINT_VIEWER', 2, 'Complaint viewer'),
  ('ROLE_COMPLAINT_USER', 1, 'Complaint user')
  on conflict (shortcode) do nothing;

create view v_getuserinfo as
  select u.username, u.description, string_agg(r.shortcode, ',') as rolecode
  from m_user u left join m_userrole ur on ur."user" = u.id left join m_role r on r.id = ur.role
  group by u.id;

-- NMS settings (web.app.nms.settings): the log viewers that are tagged to RLUs or to nodes.
insert into m_role (shortcode, star, description) values
  ('ROLE_RLULOGVIEWER', 1, 'RLU log viewer'),
  ('ROLE_NODELOGVIEWER', 1, 'Node log viewer')
  on conflict (shortcode) do nothing;
