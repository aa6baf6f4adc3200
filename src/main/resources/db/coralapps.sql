-- Database coralapps: the call center (schemas callcenter and users, mod_callcenter's tables).

-- acd (web.app.acd): the live agent status page reads agents, their queues (tiers), the callers
-- they serve (members), the agent users and the queue names.
create schema if not exists callcenter;
create schema if not exists users;

create table users.m_users (
  loginid varchar primary key,
  firstname varchar,
  middlename varchar,
  surname varchar,
  extension varchar,
  agentmode char(1)  -- A auto, M manual
);

create table callcenter.m_queue (
  systemname varchar primary key,
  description varchar
);

create table agents (
  name varchar primary key,
  status varchar,  -- Logged Out, Available, On Break
  state varchar,   -- Waiting, Receiving, In a queue call, Idle
  last_datetime timestamp,
  wrap_up_time integer not null default 0
);

create table tiers (
  queue varchar not null,
  agent varchar not null,
  state varchar,
  primary key (queue, agent)
);

create table members (
  cid_number varchar,
  serving_agent varchar
);

-- systems (web.app.systems): the devices' MAC and IP addresses that phone auto-provisioning adds.
create schema if not exists pbx;
create table pbx.m_inventorymacs (
  macaddress varchar,
  ipaddress varchar
);
